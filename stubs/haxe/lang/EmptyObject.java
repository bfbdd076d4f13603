// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

/** Passed to a Haxe constructor to create the object without running its constructor body. */
public enum EmptyObject {
    EMPTY
}
