package nl.ixvitec.haxeminecraftapiconversion.api;

public interface Callback<T> {
    /**
     * The method used by the connection to inform when the value has been changed.
     * @param value The new value
     * @throws Exception The method may throw exceptions
     */
    void respond(T from, T value) throws Exception;
}
