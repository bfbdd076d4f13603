package nl.ixvitec.haxeminecraftapiconversion.adapter.event;

import haxe.root.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.InventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.WorkspaceAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.AnyItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.BlockGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.EntityGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.EventData;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.Workspace;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Exposes a Bukkit event as EventData by reflecting over its parameterless getters and sorting the
 * values they return by type.
 */
public class EventDataAdapter extends InterfaceImplementable implements EventData {

    private final Event bEvent; //The adapted class
    /**
     * Each cache field stays null until its getter first runs. After that the same Array is
     * returned, so later changes to the event (for example through tryExecute) are not reflected.
     */
    private final Cache cache;  //Cache the generated event data to ensure it only has to be collected once

    /**
     * Stores generated event data, so it only has to be collected once.
     */
    private static class Cache{

        /**
         * null means "not yet generated", while an empty Array means "generated, nothing found".
         */
        public Array<Player> players;
        public Array<Encounter> encounters;
        public Array<nl.ixvitec.minecraft_api.Item> items;
        public Array<Block> blocks;
        public Array<Inventory> inventories;
        public Array<Workspace> workspaces;
        public Array<Object> integers;
        public Array<Object> booleans;
        public Array<Object> floats;
        public Array<String> strings;
        public Array<String> enumValues;
    }

    public EventDataAdapter(Event bEvent){
        this.bEvent = bEvent;
        this.cache = new Cache();
    }

    @Override
    public boolean isCancelled(){
        // Events that cannot be cancelled always report false.
        if(bEvent instanceof Cancellable) return ((Cancellable)bEvent).isCancelled();
        return false;
    }

    @Override
    public <T> T tryExecute(String functionName, Array arguments){
        //Get methods in the class that match the target function's name
        HashMap<String,Method> allEventMethods = new HashMap<>();
        for (Method met : TypeTool.filterOutObjectMethods(bEvent.getClass())){
            // Overloaded methods share a name, so only one method per name stays in the map, and
            // only that one can be invoked.
            allEventMethods.put(met.getName(), met);
        }

        // A null result means no method name matched. The same null is returned when invocation
        // fails or the method itself returns null, so callers cannot tell these cases apart.
        String find = StringTool.equalsRoughly(functionName, allEventMethods.keySet().toArray(new String[0])); //Find the target function
        if (find == null) return null;  //Function not found
        try {
            //Invoke the function
            Method method = allEventMethods.get(find);
            Object result;
            // A null arguments array means the method is invoked with no arguments.
            if(arguments == null){
                //Execute
                result = method.invoke(bEvent);
            }else{
                //Execute
                result = method.invoke(bEvent, TypeTool.toNativeArray(arguments));
            }
            // Only successful invocations reach this log line.
            HaxePluginHolder.getInstance().getLibraryLogger().log("Executed " + method.getName() + " with arguments " + arguments);

            // Arrays and iterables are converted into a Haxe Array, and each element is wrapped on
            // its own.
            if(result != null && result.getClass().isArray()){
                //Result is a Java array
                Object[] resultArray = (Object[])result;
                Array<Object> hxArray = new Array<>();
                for(Object resObj : resultArray){
                    hxArray.push(TypeTool.tryWrapBukkitObjectInAdapter(resObj));
                }
                return (T)hxArray;
            }else if(result instanceof Iterable){
                //Result is a Java iterable
                Array<Object> hxArray = new Array<>();
                for(Object resObj : (Iterable)result){
                    hxArray.push(TypeTool.tryWrapBukkitObjectInAdapter(resObj));
                }
                return (T)hxArray;
            }else{
                //Result is a single object
                Object wrappedResult = TypeTool.tryWrapBukkitObjectInAdapter(result);
                try {
                    if (wrappedResult != null) return (T)wrappedResult; //Result is a Bukkit object
                    else return (T)result;  //Result is a Java object
                } catch (ClassCastException ex) {
                    //Result object type did not match return type
                    ex.printStackTrace();
                    return null;
                }
            }
        } catch (IllegalAccessException ex) {
            //Event method could not be accessed
            ex.printStackTrace();
            return null;
        } catch (InvocationTargetException ex) {
            //Event method threw an exception
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Object asDynamic(){
        // Returns the raw Bukkit event, not an adapter.
        return bEvent;
    }

    /**
     * Lists methods of the event class that have no parameters,
     * because they might have event data.
     * @param bEventClass event class to get methods of.
     * @return all event data methods of the given class.
     */
    private ArrayList<Method> getDataMethodsOfEvent(Class<?> bEventClass){
        // Every parameterless method is a candidate, including ones that come from superclasses of
        // the event, such as getEventName.
        Collection<Method> allEventMethods = TypeTool.filterOutObjectMethods(bEventClass);
        ArrayList<Method> dataMethods = new ArrayList<>(allEventMethods.size());
        for(Method met : allEventMethods){
            //Methods must have no parameters in order to be passing data rather than performing an action
            if(met.getParameterCount()<1 && !met.getName().equalsIgnoreCase("isCancelled")){
                dataMethods.add(met);
            }
        }
        return dataMethods;
    }

    /**
     * Uses data methods of the event class to obtain all event data objects of a given type (class).
     * @param type type to get the objects of.
     * @return a list of all event data objects of the given type.
     */
    private ArrayList<Object> getAllEventDataObjectsOfType(Class<?> type){
        ArrayList<Object> objects = new ArrayList<>();  //List of event data objects of the given type
        for(Method met : getDataMethodsOfEvent(bEvent.getClass())){
            // When Enum is requested, any method whose return type is an enum is collected as
            // well, whichever enum it is.
            if(TypeTool.isType(met.getReturnType(), type) || (type == Enum.class && met.getReturnType().isEnum())){
                //Access the event data object by invoking the method
                try {
                    Object objOfType = met.invoke(bEvent);
                    // Null results are dropped, so the generated arrays never hold null entries.
                    if(objOfType != null) objects.add(objOfType);
                } catch (IllegalAccessException | InvocationTargetException | ClassCastException ex) {
                    ex.printStackTrace();
                }
            }else if(TypeTool.isMultitudeOfType(met.getReturnType(), type)){
                //Access the event data objects by invoking the method
                try {
                    Object coll = met.invoke(bEvent);
                    // A null collection skips only this getter, not the remaining ones.
                    if(coll == null) continue;
                    if(coll.getClass().isArray()){
                        for(Object collObj : (Object[])coll){
                            if(collObj != null) objects.add(collObj);
                        }
                    }else{
                        for(Object collObj : (Iterable)coll){
                            if(collObj != null) objects.add(collObj);
                        }
                    }
                } catch (IllegalAccessException | InvocationTargetException | ClassCastException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return objects;
    }

    @Override
    public Array<Player> getPlayers(){
        if(cache.players == null) {
            //Generate array of event players if it has not been done already
            ArrayAdaptable<Player> players = new ArrayAdaptable<>();
            for (Object player : getAllEventDataObjectsOfType(org.bukkit.entity.Player.class)) {
                players.add(new PlayerGameObjectAdapter((org.bukkit.entity.Player) player));
            }
            cache.players = players.adapted();
        }
        return cache.players;
    }

    @Override
    public Array<Encounter> getEncounters(){
        if(cache.encounters == null) {
            //Generate array of event entities if it has not been done already
            ArrayAdaptable<Encounter> encounters = new ArrayAdaptable<>();
            for (Object gameObject : getAllEventDataObjectsOfType(Entity.class)) {
                //Must be entity but not player or item
                if(!(gameObject instanceof org.bukkit.entity.Player || gameObject instanceof org.bukkit.entity.Item)) {
                    encounters.add(new EntityGameObjectAdapter((Entity) gameObject));
                }
            }
            cache.encounters = encounters.adapted();
        }
        return cache.encounters;
    }

    @Override
    public Array<nl.ixvitec.minecraft_api.Item> getItems(){
        if(cache.items == null) {
            //Generate array of event items if it has not been done already
            ArrayAdaptable<nl.ixvitec.minecraft_api.Item> items = new ArrayAdaptable<>();
            //Item stacks (inventory)
            for (Object itemStack : getAllEventDataObjectsOfType(org.bukkit.inventory.ItemStack.class)) {
                items.add(new AnyItemGameObjectAdapter((org.bukkit.inventory.ItemStack) itemStack));
            }
            //Item game objects (entities)
            for (Object itemEntity : getAllEventDataObjectsOfType(org.bukkit.entity.Item.class)) {
                items.add(new AnyItemGameObjectAdapter((org.bukkit.entity.Item) itemEntity));
            }
            cache.items = items.adapted();
        }
        return cache.items;
    }

    @Override
    public Array<Block> getBlocks(){
        if(cache.blocks == null) {
            //Generate array of event Blocks
            ArrayAdaptable<Block> blocks = new ArrayAdaptable<>();
            for (Object block : getAllEventDataObjectsOfType(org.bukkit.block.Block.class)) {
                blocks.add(new BlockGameObjectAdapter((org.bukkit.block.Block) block));
            }
            cache.blocks = blocks.adapted();
        }
        return cache.blocks;
    }

    @Override
    public Array<Workspace> getWorkspaces(){
        if(cache.workspaces == null) {
            //Generate array of event Workspaces
            ArrayAdaptable<Workspace> workspaces = new ArrayAdaptable<>();
            for (Object craftingInventory : getAllEventDataObjectsOfType(CraftingInventory.class)) {
                workspaces.add(new WorkspaceAdapter((CraftingInventory) craftingInventory));
            }
            cache.workspaces = workspaces.adapted();
        }
        return cache.workspaces;
    }

    @Override
    public Array<Inventory> getInventories(){
        if(cache.inventories == null) {
            //Generate array of inventories
            ArrayAdaptable<Inventory> inventories = new ArrayAdaptable<>();
            for (Object inventory : getAllEventDataObjectsOfType(org.bukkit.inventory.Inventory.class)) {
                //If inventories include crafting inventories, they are seen as workspaces instead
                if (!(inventory instanceof CraftingInventory)) {
                    inventories.add(new InventoryAdapter((org.bukkit.inventory.Inventory) inventory));
                }
            }
            cache.inventories = inventories.adapted();
        }
        return cache.inventories;
    }

    /**
     * {@inheritDoc}
     * Objects returned will be of type <code>java.lang.Integer</code>,
     * <code>java.lang.Short</code>, or <code>java.lang.Long</code>.
     */
    @Override
    public Array<Object> getIntegers(){
        if(cache.integers == null) {
            //Generate array of event integers
            List<Object> values = getAllEventDataObjectsOfType(Integer.class);
            values.addAll(getAllEventDataObjectsOfType(Short.class));
            values.addAll(getAllEventDataObjectsOfType(Long.class));
            cache.integers = TypeTool.toHxArray(values);
        }
        return cache.integers;
    }

    @Override
    public Array<Object> getBooleans(){
        if(cache.booleans == null) {
            //Generate array of booleans
            cache.booleans = TypeTool.toHxArray(getAllEventDataObjectsOfType(Boolean.class));
        }
        return cache.booleans;
    }

    /**
     * {@inheritDoc}
     * Objects returned will be of type <code>java.lang.Double</code> or
     * <code>java.lang.Float</code>.
     */
    @Override
    public Array<Object> getFloats(){
        if(cache.floats == null) {
            //Generate array of event floats
            List<Object> values = getAllEventDataObjectsOfType(Double.class);
            values.addAll(getAllEventDataObjectsOfType(Float.class));
            cache.floats = TypeTool.toHxArray(values);
        }
        return cache.floats;
    }

    @Override
    public Array<String> getStrings(){
        if(cache.strings == null) {
            //Generate array of strings
            ArrayAdaptable<String> strings = new ArrayAdaptable<>();
            for (Object str : getAllEventDataObjectsOfType(String.class)) {
                //The string must differ from the event's name
                if (!str.equals(bEvent.getEventName())) {
                    strings.add((String) str);
                }
            }
            cache.strings = strings.adapted();
        }
        return cache.strings;
    }

    @Override
    public Array<String> getEnumValues(){
        if(cache.enumValues == null) {
            //Generate array of enum value names
            ArrayAdaptable<String> enumValues = new ArrayAdaptable<>();
            for (Object enumVal : getAllEventDataObjectsOfType(Enum.class)) {
                enumValues.add(((Enum) enumVal).name());
            }
            cache.enumValues = enumValues.adapted();
        }
        return cache.enumValues;
    }

    @Override
    public String toString(){
        // Building this string calls every getter, so it invokes all data methods and fills the
        // whole cache as a side effect.
        return getClass().getSimpleName() + "{" + System.lineSeparator()
                + "  Name=" + bEvent.getEventName() + System.lineSeparator()
                + "  Cancelled=" + isCancelled() + System.lineSeparator()
                + "  " + Player.class.getSimpleName() + "s=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getPlayers())) + System.lineSeparator()
                + "  " + Encounter.class.getSimpleName() + "s=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getEncounters())) + System.lineSeparator()
                + "  " + nl.ixvitec.minecraft_api.Item.class.getSimpleName() + "s=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getItems())) + System.lineSeparator()
                + "  " + Block.class.getSimpleName() + "s=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getBlocks())) + System.lineSeparator()
                + "  " + Workspace.class.getSimpleName() + "s=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getWorkspaces())) + System.lineSeparator()
                + "  " + Inventory.class.getSimpleName().substring(0, 8) + "ies=" + StringTool.arrayValuesToString(TypeTool.toNativeArray(getInventories())) + System.lineSeparator()
                + "  " + Integer.class.getSimpleName() + "s=" + getIntegers() + System.lineSeparator()
                + "  " + Boolean.class.getSimpleName() + "s=" + getBooleans() + System.lineSeparator()
                + "  " + Float.class.getSimpleName() + "s=" + getFloats() + System.lineSeparator()
                + "  " + String.class.getSimpleName() + "s=" + getStrings() + System.lineSeparator()
                + "  " + Enum.class.getSimpleName() + " values=" + getEnumValues() + System.lineSeparator()
                + "}";
    }
}
