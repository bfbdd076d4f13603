// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

import java.util.Arrays;

/** A Haxe enum whose constructors may carry parameters. */
public abstract class ParamEnum {
    public final int index;
    public final Object[] params;

    public ParamEnum(int index, Object[] params) {
        this.index = index;
        this.params = params;
    }

    public abstract String getTag();

    /** Equal by constructor and parameters */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && index == ((ParamEnum) other).index
                && Arrays.deepEquals(params, ((ParamEnum) other).params);
    }

    @Override
    public int hashCode() {
        return 31 * index + Arrays.deepHashCode(params);
    }
}
