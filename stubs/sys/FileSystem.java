// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package sys;

import java.io.File;

public final class FileSystem {
    private FileSystem() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    /** Creates the directory and any missing parents. */
    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new RuntimeException("Could not create directory " + path);
        }
    }

    public static void deleteFile(String path) {
        if (!new File(path).delete()) {
            throw new RuntimeException("Could not delete " + path);
        }
    }
}
