package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Categorized;

import org.bukkit.Material;

/**
 * Categorized adapter for Materials
 * of Bukkit
 */
public class MaterialCategorizedAdapter extends InterfaceImplementable implements Categorized {
    /**
     * Material of Bukkit
     * providing categorization.
     */
    private final Material material;

    /**
     * Maps indeces of methods of material which return a boolean
     * if this categorized object has a certain property. For 
     * example, Burnable as a keyword entry for isBurnable.
     * The value is the index of the returning method within
     * the public methods of the <code>material</code> class. The method can be
     * called using the reflection implementations of java.
     */
    private static final Map<String, Integer> categoryMethodIndex = new HashMap<>(30);
    /**
     * The category table is static. It is filled once by the first adapter built with a non-null
     * material and is then shared by all instances.
     */
    public MaterialCategorizedAdapter(Material material) {
        this.material = material;

        if (material != null && categoryMethodIndex.isEmpty()) {
            Method[] methods = material.getClass().getMethods();
            // Positions are stored rather than Method objects. isA looks them up again in
            // getMethods(), so both calls must list the methods in the same order.
            for (int i = 0; i < methods.length; i++) // indices via classic for loop
                if ((methods[i].getReturnType().equals(Boolean.TYPE) || methods[i].getReturnType().equals(Boolean.class)) 
                    && methods[i].getName().startsWith("is") && methods[i].getParameterCount() == 0)
                        categoryMethodIndex.put(methods[i].getName().substring("is".length()), i);
            
            HaxePluginHolder.getInstance().getLibraryLogger().log("Found material categories: " + Arrays.toString(categoryMethodIndex.keySet().toArray()));
        }
    }

    @Override
    public boolean isA(String s) {
        // The material's own name is checked before any category.
        if (StringTool.equalsRoughly(s, material.toString()) != null)
            return true;
        Entry<String, Integer> methodEntry;
        for (Iterator<Entry<String, Integer>> iterator = categoryMethodIndex.entrySet().iterator(); iterator.hasNext();) {
            methodEntry = iterator.next();
            if (StringTool.equalsRoughly(s, methodEntry.getKey()) != null)
                try {
                    // A method that cannot be invoked is treated as the material not being in that
                    // category.
                    if ((Boolean) material.getClass().getMethods()[methodEntry.getValue()].invoke(material))
                        return true;
                } catch (IllegalAccessException | InvocationTargetException e) {
                }
        }
        // Neither the name nor any matching category applied.
        return false;
    }
    
}
