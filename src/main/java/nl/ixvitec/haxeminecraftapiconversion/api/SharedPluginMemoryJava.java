package nl.ixvitec.haxeminecraftapiconversion.api;

/**
 * Java interface for shared memory between plugins.
 */
public interface SharedPluginMemoryJava {
    /**
     * Get a float/Double value that is stored in the memory
     * @param connectionName The name used when the connection was made
     * @return The value or a null value
     */
    Double getFloatValue(String connectionName);

    /**
     * Get a string value that is stored in the memory
     * @param connectionName The name used when the connection was made
     * @return The value or a null value
     */
    String getStringValue(String connectionName);

    /**
     * Get a boolean value that is stored in the memory
     * @param connectionName The name used when the connection was made
     * @return The value or a null value
     */
    Boolean getBoolValue(String connectionName);

    /**
     * @param connectionName The name used when the connection was made
     * @return The value or a null value
     */
    Object getObjectValue(String connectionName);

    /**
     * Call the given Callback when the connection value changed, from setFloatValue.
     * @param connectionName The connection
     * @param callback The Callback that is going to be called
     */
    void onFloatValueChange(String connectionName, Callback<Double> callback);

    /**
     * Call the given Callback when the connection value changed, from setStringValue.
     * @param connectionName The connection
     * @param callback The Callback that is going to be called
     */
    void onStringValueChange(String connectionName, Callback<String> callback);

    /**
     * Call the given Callback when the connection value changed, from setBoolValue.
     * @param connectionName The connection
     * @param callback The Callback that is being called
     */
    void onBoolValueChange(String connectionName, Callback<Boolean> callback);

    /**
     * Call the given Callback when the connection value changed, from setObjectValue.
     * @param connectionName The connection
     * @param callback The Callback that is going to be called
     */
    void onObjectValueChange(String connectionName, Callback<Object> callback);

    /**
     * Update or publish a new float value for connectionName. Notifies all plugins that have
     * made connections to this name.
     * @param connectionName The connection
     * @param value The value
     */
    void setFloatValue(String connectionName, Double value);

    /**
     * Update or publish a new string value for connectionName. Notifies all plugins that have
     * made connections to this name.
     * @param connectionName The connection
     * @param value The value
     */
    void setStringValue(String connectionName, String value);

    /**
     * Update or publish a new boolean value for connectionName. Notifies all plugins that have
     * made connections to this name.
     * @param connectionName The connection
     * @param value The value
     */
    void setBoolValue(String connectionName, Boolean value);

    /**
     * Update or publish a new Object value for connectionName. Notifies all plugins that have
     * made connections to this name.
     * @param connectionName The connection
     * @param value The value
     */
    void setObjectValue(String connectionName, Object value);
}
