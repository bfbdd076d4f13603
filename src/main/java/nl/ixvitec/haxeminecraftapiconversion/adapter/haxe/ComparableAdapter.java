/*
 * Routes the Comparable matches check to the persistentMatches method that a subclass supplies,
 * passing the argument on unchanged.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.haxe;

@Deprecated
public abstract class ComparableAdapter implements nl.ixvitec.minecraft_api.Comparable {
    protected abstract <T> boolean persistentMatches(T other);

    @Override
    public <T> boolean matches(T other) {
        return persistentMatches(other);
    }
}
