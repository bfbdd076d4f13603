/*
 * Deprecated single-method interface for an action that takes no arguments and returns no result.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

@Deprecated
public interface VoidFunctionAdaptable {
    void execute();
}
