/*
 * Invokes a Haxe Function with no arguments and casts its result to T. It returns null when no
 * function was given.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

import haxe.lang.Function;

public class FunctionAdapter<T> {
    private final Function hxFunction;

    public FunctionAdapter(Function hxFunction){
        this.hxFunction = hxFunction;
    }

    @SuppressWarnings({"unchecked"})
    public T execute(){
        if(hxFunction != null)
            return (T)hxFunction.__hx_invoke0_o();
        else
            return null;
    }

}
