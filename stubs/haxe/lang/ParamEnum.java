// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

/** A Haxe enum whose constructors may carry parameters. */
public abstract class ParamEnum {
    public final int index;
    public final Object[] params;

    public ParamEnum(int index, Object[] params) {
        this.index = index;
        this.params = params;
    }

    public abstract String getTag();
}
