/*
 * Groups four typed shared-memory stores, for strings, floats, booleans and arbitrary objects,
 * behind one object. It serves both the Haxe SharedPluginMemory interface and the Java
 * SharedPluginMemoryJava one. Every getter, setter and change-listener call forwards to the store
 * of the matching type. setPlugin hands the same plugin to all four stores.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.api.Callback;
import nl.ixvitec.haxeminecraftapiconversion.api.SharedPluginMemoryJava;
import nl.ixvitec.minecraft_api.SharedMemory;
import nl.ixvitec.minecraft_api.SharedPluginMemory;

public class SharedPluginMemoryAdapter extends InterfaceImplementable implements SharedPluginMemory, SharedPluginMemoryJava {

    private final MapSharedPluginMemoryAdapter<String> stringMemory;
    /**
     * Float and boolean values are held in Object-typed stores, so the typed getters below must
     * check the runtime type before returning.
     */
    private final MapSharedPluginMemoryAdapter<Object> floatMemory;
    private final MapSharedPluginMemoryAdapter<Object> boolMemory;
    private final MapSharedPluginMemoryAdapter<Object> objectMemory;

    public SharedPluginMemoryAdapter(MapSharedPluginMemoryAdapter<String> stringMemory,
                                     MapSharedPluginMemoryAdapter<Object> floatMemory,
                                     MapSharedPluginMemoryAdapter<Object> boolMemory,
                                     MapSharedPluginMemoryAdapter<Object> objectMemory) {
        this.stringMemory = stringMemory;
        this.floatMemory = floatMemory;
        this.boolMemory = boolMemory;
        this.objectMemory = objectMemory;
    }

    @Override
    public SharedMemory<String> getStringMemory() {
        return stringMemory;
    }

    @Override
    public SharedMemory<Object> getFloatMemory() {
        return floatMemory;
    }

    @Override
    public SharedMemory<Object> getBoolMemory() {
        return boolMemory;
    }

    @Override
    public SharedMemory getObjectMemory() {
        return objectMemory;
    }

    /**
     * Each of the four stores receives the same plugin, so they all act on its behalf.
     */
    public void setPlugin(PluginAdapter plugin) {
        stringMemory.setPlugin(plugin);
        floatMemory.setPlugin(plugin);
        boolMemory.setPlugin(plugin);
        objectMemory.setPlugin(plugin);
    }

    @Override
    public Double getFloatValue(String key) {
        Object value = floatMemory.getValue(key);
        // Only a boxed Double passes. A stored Integer 3, a Float, or a null from the store all
        // yield null rather than a converted value.
        if (value instanceof Double)
            return (Double) value;
        return null;
    }

    @Override
    public String getStringValue(String key) {
        return stringMemory.getValue(key);
    }

    @Override
    public Boolean getBoolValue(String key) {
        Object value = boolMemory.getValue(key);
        // Follows the same rule as getFloatValue: anything other than a Boolean instance,
        // including null, returns null.
        if (value instanceof Boolean)
            return (Boolean) value;
        return null;
    }

    @Override
    public Object getObjectValue(String key) {
        return objectMemory.getValue(key);
    }

    @Override
    public void onFloatValueChange(String key, Callback<Double> callback) {
        floatMemory.valueChanged(key, callback);
    }

    @Override
    public void onStringValueChange(String key, Callback<String> callback) {
        stringMemory.valueChanged(key, callback);
    }

    @Override
    public void onBoolValueChange(String key, Callback<Boolean> callback) {
        boolMemory.valueChanged(key, callback);
    }

    @Override
    public void onObjectValueChange(String key, Callback<Object> callback) {
        objectMemory.valueChanged(key, callback);
    }

    @Override
    public void setFloatValue(String key, Double value) {
        floatMemory.setValue(key, value);
    }

    @Override
    public void setStringValue(String key, String value) {
        stringMemory.setValue(key, value);
    }

    @Override
    public void setBoolValue(String key, Boolean value) {
        boolMemory.setValue(key, value);
    }

    @Override
    public void setObjectValue(String key, Object value) {
        objectMemory.setValue(key, value);
    }
}
