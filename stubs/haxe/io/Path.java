// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.io;

import haxe.root.Array;

/** A file path split into directory, file name and extension. */
public class Path {
    public String dir;
    public String file;
    public String ext;
    private final char separator;

    public Path(String path) {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        separator = slash >= 0 ? path.charAt(slash) : '/';
        dir = slash >= 0 ? path.substring(0, slash) : null;
        String name = path.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        file = dot >= 0 ? name.substring(0, dot) : name;
        ext = dot >= 0 ? name.substring(dot + 1) : null;
    }

    /** Joins the non-empty paths with a slash where one is missing. */
    public static String join(Array<String> paths) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < paths.length; i++) {
            String path = paths.__get(i);
            if (path == null || path.isEmpty()) {
                continue;
            }
            if (joined.length() > 0 && !(joined.toString().endsWith("/") || joined.toString().endsWith("\\"))) {
                joined.append('/');
            }
            joined.append(path);
        }
        return joined.toString();
    }

    @Override
    public String toString() {
        return (dir == null ? "" : dir + separator) + file + (ext == null ? "" : "." + ext);
    }
}
