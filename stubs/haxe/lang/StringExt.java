// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

import haxe.root.Array;

/** Haxe's String methods. */
public final class StringExt {
    private StringExt() {
    }

    /** Splits on the literal delimiter, keeping empty pieces; an empty delimiter splits into characters. */
    public static Array<String> split(String str, String delimiter) {
        Array<String> pieces = new Array<>(new String[0]);
        if (delimiter.isEmpty()) {
            for (char ch : str.toCharArray()) {
                pieces.push(String.valueOf(ch));
            }
            return pieces;
        }
        int start = 0;
        int found;
        while ((found = str.indexOf(delimiter, start)) >= 0) {
            pieces.push(str.substring(start, found));
            start = found + delimiter.length();
        }
        pieces.push(str.substring(start));
        return pieces;
    }

    /** {@code len} counts from {@code pos}; a negative position counts from the end, no length means the rest. */
    public static String substr(String str, int pos, Object len) {
        int length = str.length();
        int start = pos < 0 ? Math.max(0, length + pos) : Math.min(pos, length);
        int count = len == null ? length - start : Runtime.toInt(len);
        if (count < 0) {
            count = Math.max(0, length + count - start);
        }
        return str.substring(start, Math.min(length, start + count));
    }

    /** Negative indices count as 0, no end means the end, and the smaller index is the start. */
    public static String substring(String str, int startIndex, Object endIndex) {
        int length = str.length();
        int start = Math.min(Math.max(startIndex, 0), length);
        int end = endIndex == null ? length : Math.min(Math.max(Runtime.toInt(endIndex), 0), length);
        return start > end ? str.substring(end, start) : str.substring(start, end);
    }

    public static int indexOf(String str, String sub, Object startIndex) {
        return str.indexOf(sub, startIndex == null ? 0 : Runtime.toInt(startIndex));
    }
}
