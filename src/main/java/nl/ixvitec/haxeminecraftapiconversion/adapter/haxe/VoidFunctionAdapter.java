/*
 * Runs a Haxe Function with no arguments only for its side effects, discards any result, and does
 * nothing when the function is null.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

import haxe.lang.Function;

public class VoidFunctionAdapter {
    private final Function hxFunction;

    public VoidFunctionAdapter(Function hxFunction){
        this.hxFunction = hxFunction;
    }

    public void execute(){
        if(hxFunction != null)
            hxFunction.__hx_invoke0_o();
    }

}
