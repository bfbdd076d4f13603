// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

/** A method of an object, taken as a function value. */
public class Closure extends Function {
    private final Object obj;
    private final String field;

    public Closure(Object obj, String field) {
        super(-1, -1);
        this.obj = obj;
        this.field = field;
    }

    @Override
    public Object __hx_invokeDynamic(Object[] args) {
        return Runtime.callField(obj, field, args);
    }
}
