// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.root;

public final class StringTools {
    private StringTools() {
    }

    /** Tab, line feeds, carriage return and space count as space, as in Haxe. */
    public static boolean isSpace(String str, int pos) {
        if (pos < 0 || pos >= str.length()) {
            return false;
        }
        char ch = str.charAt(pos);
        return (ch > 8 && ch < 14) || ch == ' ';
    }

    public static String ltrim(String str) {
        int start = 0;
        while (isSpace(str, start)) {
            start++;
        }
        return str.substring(start);
    }
}
