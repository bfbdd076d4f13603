// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.root;

import java.io.File;
import java.net.URISyntaxException;

public final class Sys {
    private Sys() {
    }

    /** The path of the jar or class folder the program runs from. */
    public static String programPath() {
        try {
            return new File(Sys.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** "Windows", "Mac", "Linux" or "BSD", as Haxe names the system. */
    public static String systemName() {
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) {
            return "Windows";
        }
        if (os.startsWith("Mac")) {
            return "Mac";
        }
        return os.startsWith("Linux") ? "Linux" : "BSD";
    }
}
