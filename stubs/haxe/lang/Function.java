// Stand-in for the Haxe Java runtime (not served by any registry): the members this project calls.
package haxe.lang;

/**
 * A Haxe function value. A subclass overrides either the call of its own arity or
 * {@link #__hx_invokeDynamic}; each reaches the other.
 */
public abstract class Function {
    public Function(int arity, int type) {
    }

    public Object __hx_invokeDynamic(Object[] args) {
        switch (args.length) {
            case 0:
                return __hx_invoke0_o();
            case 1:
                return __hx_invoke1_o(0.0, args[0]);
            default:
                return __hx_invoke2_o(0.0, args[0], 0.0, args[1]);
        }
    }

    public Object __hx_invoke0_o() {
        return __hx_invokeDynamic(new Object[0]);
    }

    public Object __hx_invoke1_o(double __fn_float1, Object __fn_dyn1) {
        return __hx_invokeDynamic(new Object[]{dynamic(__fn_float1, __fn_dyn1)});
    }

    public Object __hx_invoke2_o(double __fn_float1, Object __fn_dyn1, double __fn_float2, Object __fn_dyn2) {
        return __hx_invokeDynamic(new Object[]{dynamic(__fn_float1, __fn_dyn1), dynamic(__fn_float2, __fn_dyn2)});
    }

    private static Object dynamic(double floatArgument, Object dynamicArgument) {
        return dynamicArgument == Runtime.undefined ? (Object) floatArgument : dynamicArgument;
    }
}
