// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.root;

public final class Std {
    private Std() {
    }

    public static String string(Object value) {
        return value == null ? "null" : haxe.lang.Runtime.toString(value);
    }
}
