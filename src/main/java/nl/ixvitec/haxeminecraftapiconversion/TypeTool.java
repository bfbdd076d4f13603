/*
 * Turns loosely written names into Bukkit values and classes, and converts between Haxe-side API
 * objects and Bukkit types. Each name lookup builds its candidate list once, on first use, and
 * caches it in a static field. It passes that list to StringTool.equalsRoughly and resolves the
 * returned candidate back to the Bukkit value; a miss is logged and yields null. Event and entity
 * class catalogs come from classpath scanning with Reflections. Other helpers copy between Haxe
 * Array and Java arrays or lists, compare reflected parameter types, convert seconds and ticks at
 * 20 ticks per second, wrap Bukkit objects in adapters and rebuild ItemStacks from Haxe items and
 * inventories.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import haxe.root.Array;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import nl.ixvitec.haxeminecraftapiconversion.adapter.ItemStackArrayInventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.WorldAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.AnyItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.EntityGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.ItemStackGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.SpawnedItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.ThreeDimensional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.reflections.Reflections;
import org.reflections.scanners.MethodParameterScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;

/**
 * All members are static; the cache fields start null and are filled by their getters, so read
 * them through those getters or after one has run.
 */
public class TypeTool {

    /**
     * Each getter hands out this same array instance, so a caller that writes into it changes the
     * cache for every later lookup.
     */
    private static String[] entityTypes = null;
    private static String[] materialTypes = null;
    private static String[] treeTypes = null;
    private static String[] soundTypes = null;
    /**
     * Maps the key part of each enchantment's NamespacedKey (without namespace) to the full key,
     * so rough matching runs on the short part.
     */
    private static Map<String, NamespacedKey> enchantmentKeys = null;
    private static String[] potionEffectTypes = null;

    /**
     * Keyed by simple class name, so two classes with the same simple name leave only the one put
     * last.
     */
    private static Map<String, Class<? extends Event>> eventSubtypesNamesAndClasses = null;
    private static Map<String, Class<? extends Entity>> entitySubtypesNamesAndClasses = null;
    /**
     * Per entity class, the simple names of every interface it reaches; synchronized because it is
     * filled lazily from any caller.
     */
    private static final Map<Class<? extends Entity>, String[]> entityImplementingInterfaceNames
            = Collections.synchronizedMap(new HashMap<>(100));

    /**
     * Names follow the declaration order of EntityType.values(); the array is built once and
     * reused.
     */
    private static String[] getEntityTypes() {
        if(entityTypes == null) { // Lazy initialization
            ArrayList<String> strings = new ArrayList<>(EntityType.values().length);
            for (EntityType ety : EntityType.values()) {
                strings.add(ety.name());
            }
            entityTypes = strings.toArray(new String[0]);
        }
        return entityTypes;
    }

    private static String[] getMaterialTypes() {
        if(materialTypes == null) { // Lazy initialization
            ArrayList<String> strings = new ArrayList<>(Material.values().length);
            for (Material mat : Material.values()) {
                // Legacy constants are left out, so rough matching can never resolve to a LEGACY_
                // material.
                if(!mat.name().startsWith("LEGACY_")) {
                    strings.add(mat.name());
                }
            }
            materialTypes = strings.toArray(new String[0]);
        }
        return materialTypes;
    }

    private static String[] getTreeTypes() {
        if(treeTypes == null) { // Lazy initialization
            ArrayList<String> strings = new ArrayList<>(TreeType.values().length);
            for (TreeType tre : TreeType.values()) {
                strings.add(tre.name());
            }
            treeTypes = strings.toArray(new String[0]);
        }
        return treeTypes;
    }


    private static String[] getSoundTypes() {
        if(soundTypes == null) { // Lazy initialization
            ArrayList<String> strings = new ArrayList<>(Sound.values().length);
            for (Sound sou : Sound.values()) {
                strings.add(sou.name());
            }
            soundTypes = strings.toArray(new String[0]);
        }
        return soundTypes;
    }

    private static Map<String, NamespacedKey> getEnchantmentKeys() {
        if(enchantmentKeys == null) { // Lazy initialization

            // Sized to the number of enchantments, the number of entries it will hold.
            enchantmentKeys = new WeakHashMap<>(Enchantment.values().length);

            for (Enchantment ench : Enchantment.values()) {
                // If two enchantments shared a key part under different namespaces, the later put
                // would replace the earlier one.
                enchantmentKeys.put(ench.getKey().getKey(), ench.getKey());
            }
        }
        return enchantmentKeys;
    }

    private static String[] getPotionEffectTypes() {
        if(potionEffectTypes == null) { // Lazy initialization
            ArrayList<String> strings = new ArrayList<>(PotionEffectType.values().length);
            for (PotionEffectType poe : PotionEffectType.values()) {
                // Uses getName() rather than an enum name; getPotionEffectType resolves the match
                // with getByName, which takes the same string back.
                strings.add(poe.getName());
            }
            potionEffectTypes = strings.toArray(new String[0]);
        }
        return potionEffectTypes;
    }

    /**
     * Synchronized so concurrent first calls run the classpath scan only once; Reflections scans
     * every class under the package-name prefix of Event.
     */
    private static synchronized Map<String, Class<? extends Event>> getEventSubtypesNamesAndClasses() {
        if(eventSubtypesNamesAndClasses == null) { // Lazy initialization
            eventSubtypesNamesAndClasses = new HashMap<>(300); // Expect 300 elements

            Reflections reflections = new Reflections(Event.class.getPackage().getName());
            Set<Class<? extends Event>> classes = reflections.getSubTypesOf(Event.class);
            for (Class<? extends Event> eventClass : classes) {
                if (Modifier.isAbstract(eventClass.getModifiers()) || eventClass.isInterface()) {
                    // Skip abstract classes and interfaces
                    continue;
                }
                // Stored under the simple name, which is what getEvent matches against.
                eventSubtypesNamesAndClasses.put(eventClass.getSimpleName(), eventClass);
            }

            // Logged once, when the catalog is first built.
            HaxePluginHolder.getInstance().getLibraryLogger().log(
                    "Found " + eventSubtypesNamesAndClasses.size() + " constructable events");
        }
        return eventSubtypesNamesAndClasses;
    }

    private static Map<String, Class<? extends Entity>> getEntitySubtypesNamesAndClasses() {
        if(entitySubtypesNamesAndClasses == null) { // Lazy initialization
            entitySubtypesNamesAndClasses = new HashMap<>(200); // Expect 200 elements

            Reflections reflections = new Reflections(Entity.class.getPackage().getName());
            Set<Class<? extends Entity>> classes = reflections.getSubTypesOf(Entity.class);
            for (Class<? extends Entity> entityClass : classes) {
                // Modifier.isAbstract is also true for interfaces, so the extra isInterface test
                // keeps interfaces and drops only abstract classes.
                if (Modifier.isAbstract(entityClass.getModifiers()) && !entityClass.isInterface()) {
                    // Skip abstract classes; Bukkit spawns entities by their interfaces
                    continue;
                }
                entitySubtypesNamesAndClasses.put(entityClass.getSimpleName(), entityClass);
            }
            HaxePluginHolder.getInstance().getLibraryLogger().log(
                    "Found " + entitySubtypesNamesAndClasses.size() + " constructable entities");
        }
        return entitySubtypesNamesAndClasses;
    }

    public static Class<? extends Entity> getEntity(String rough) {
        // Candidates are the simple names from the entity catalog, copied into a fresh array on
        // each call.
        String equalFind = StringTool.equalsRoughly(rough, getEntitySubtypesNamesAndClasses().keySet().toArray(new String[0]));
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Unable to find entity with name " + rough);
            return null;
        }
        return getEntitySubtypesNamesAndClasses().get(equalFind);
    }

    /**
     * Before matching, the regex replaces an optional trailing "event" (any case) with "Event":
     * "PlayerMove" gains "Event" through the empty match at the end, "PlayerMoveEvent" stays as it
     * is, and "playermoveevent" becomes "playermoveEvent".
     */
    public static Class<? extends Event> getEvent(String rough) {
        // event classes are named "...Event", which a rough name ("PlayerMove", "player move") may leave out
        String equalFind = StringTool.equalsRoughly(rough.replaceFirst("(?i)(event)?$", "Event"), getEventSubtypesNamesAndClasses().keySet().toArray(new String[0]));
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Unable to find event with name " + rough);
            return null;
        }
        return getEventSubtypesNamesAndClasses().get(equalFind);
    }

    public static Material getMaterial(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getMaterialTypes());
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Unable to find material with name " + rough);
            return null;
        }
        // The rough match is resolved again through matchMaterial; if that fails, an error is
        // logged and null is returned.
        Material match = Material.matchMaterial(equalFind);
        if(match == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().error("Unable to match material with found material " + equalFind);
        }
        return match;
    }

    public static EntityType getEntityType(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getEntityTypes());
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Unable to find entity type with name " + rough);
            return null;
        }
        // valueOf throws for a string that is not a constant name; this relies on equalsRoughly
        // returning one of the names from getEntityTypes().
        return EntityType.valueOf(equalFind);
    }

    public static TreeType getTreeType(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getTreeTypes());
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Unable to find tree type with name " + rough);
            return null;
        }
        // Same as getEntityType: the matched string must be one of the TreeType constant names.
        return TreeType.valueOf(equalFind);
    }

    public static Sound getSoundType(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getSoundTypes());
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Unable to find sound type with name " + rough);
            return null;
        }
        // Same as getEntityType: the matched string must be one of the Sound constant names.
        return Sound.valueOf(equalFind);
    }

    public static Enchantment getEnchantmentType(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getEnchantmentKeys().keySet().toArray(new String[0])); // Roughly match the key value
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Unable to find enchantment type with name " + rough);
            return null;
        }
        // Reading the field directly works because getEnchantmentKeys() on the line above has
        // already filled it.
        return Enchantment.getByKey(enchantmentKeys.get(equalFind)); // Find the original key from the (unique) value
    }

    public static PotionEffectType getPotionEffectType(String rough) {
        String equalFind = StringTool.equalsRoughly(rough, getPotionEffectTypes());
        if(equalFind == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Unable to find potion effect type with name " + rough);
            return null;
        }
        // The match is one of the strings from getName(), so getByName resolves it back to its
        // effect type.
        return PotionEffectType.getByName(equalFind);
    }

    /**
     * Check and put are separate steps, so concurrent first calls may both compute and store; each
     * stores the same set of names, in the unspecified order of a HashSet.
     */
    public static String[] getImplementingInterfacesForEntity(Class<? extends Entity> entityClass) {
        if(entityImplementingInterfaceNames.get(entityClass) == null) { // Lazy populate
            HaxePluginHolder.getInstance().getLibraryLogger().log("Obtaining interface names for " + entityClass.getSimpleName());
            HashSet<String> interfaces = new HashSet<>();
            addImplementingInterfaceNamesTo(interfaces, entityClass);
            entityImplementingInterfaceNames.put(entityClass, interfaces.toArray(new String[0]));
            HaxePluginHolder.getInstance().getLibraryLogger().log("Found entity categories: " + Arrays.toString(entityImplementingInterfaceNames.get(entityClass)));
        }
        return entityImplementingInterfaceNames.get(entityClass);
    }

    /**
     * Walks the interface graph depth-first. The HashSet removes interfaces reached by more than
     * one path, e.g. A and B both extending C adds C once. Only interfaces are followed, not
     * superclasses, and the starting class's own name is not added.
     */
    private static void addImplementingInterfaceNamesTo(HashSet<String> collection, Class<?> clas) {
        for(Class<?> interf : clas.getInterfaces()) {
            collection.add(interf.getSimpleName());
            addImplementingInterfaceNamesTo(collection, interf);
        }
    }

    /**
     * Elements are pushed in the iteration order of the given collection.
     */
    public static <T> Array<T> toHxArray(Iterable<T> collection) {
        Array<T> hxArray = new Array<>();
        for(T obj : collection) {
            hxArray.push(obj);
        }
        return hxArray;
    }

    public static <T> Array<T> toHxArray(T[] objects) {
        return new ArrayAdaptable<>(objects).adapted();
    }

    /**
     * Converts an {@link Array} to a modifiable {@link ArrayList}.
     */
    public static <T> List<T> toNativeList(Array<T> hxArray) {
        // Copies by index from 0 to length-1, so the list keeps the Haxe order and can be changed
        // without touching hxArray.
        ArrayList<T> arr = new ArrayList<>(hxArray.length);
        for(int i = 0; i < hxArray.length; i++) {
            arr.add(hxArray.__get(i));
        }
        return arr;
    }

    /**
     * The raw Array drops element typing, so the result is a plain Object[] in the same order.
     */
    public static Object[] toNativeArray(Array hxArray) {
        ArrayList<Object> arr = new ArrayList<>(hxArray.length);
        for(int i = 0; i < hxArray.length; i++) {
            arr.add(hxArray.__get(i));
        }
        return arr.toArray();
    }

    public static String[] toNativeStringArray(Array<String> hxArray) {
        ArrayList<String> arr = new ArrayList<>(hxArray.length);
        for(int i = 0; i < hxArray.length; i++) {
            arr.add(hxArray.__get(i));
        }
        return arr.toArray(new String[0]);
    }

    /**
     * Method.equals compares declaring class, name, parameters and return type, so an override
     * such as toString declared in aClass is kept; only the inherited Object versions are removed.
     */
    public static Collection<Method> filterOutObjectMethods(Class<?> aClass) {
        Method[] allMethods = aClass.getMethods();
        ArrayList<Method> methods = new ArrayList<>(allMethods.length);
        for(Method met : allMethods) {
            boolean filterOut = false;
            for(Method objMet : Object.class.getMethods()) {
                if(met.equals(objMet)) {
                    filterOut = true;
                    break;
                }
            }
            if(!filterOut) {
                methods.add(met);
            }
        }
        return methods;
    }

    /**
     * Beyond exact equality, primitives match their wrappers by case-insensitive simple name.
     * boolean vs Boolean and long vs Long pass the first test, and int vs Integer passes the
     * second; char vs Character matches neither.
     */
    public static boolean isType(Class<?> type, Class<?> otherType) {
        if(type.equals(otherType)) {
            return true;
        }
        if(type.isPrimitive() || otherType.isPrimitive()) {
            // One of them is a primitive, so compare by simple name
            if(type.getSimpleName().equalsIgnoreCase(otherType.getSimpleName()))
                return true;

            // int and Integer count as the same type
            return (type.getSimpleName().equalsIgnoreCase(Integer.class.getSimpleName())
                    || type.getSimpleName().equalsIgnoreCase(int.class.getSimpleName()))
                    && (otherType.getSimpleName().equalsIgnoreCase(Integer.class.getSimpleName())
                    || otherType.getSimpleName().equalsIgnoreCase(int.class.getSimpleName()));
        }
        else if(type.isEnum() && otherType.isEnum()) {
            // Enums with the same full type name match even when their Class objects differ.
            return type.getTypeName().equals(otherType.getTypeName());
        }
        else {
            // Neither primitive nor both enums and not equal, so a subclass or interface relation
            // still yields false.
            return false;
        }
    }

    /**
     * Only arrays can yield true: an Iterable type falls through to false whether or not it is
     * generic. For arrays the component type is compared with isType, so int[] against Integer is
     * true.
     */
    public static boolean isMultitudeOfType(Class<?> multitudeType, Class<?> otherType) {
        if(Iterable.class.isAssignableFrom(multitudeType)) {
            if (multitudeType.getTypeParameters().length > 0) {
                // The element type of a generic collection cannot be checked without an instance
                return false;
            }
        }
        else if(multitudeType.isArray()) {
            return isType(multitudeType.getComponentType(), otherType);
        }
        return false;
    }

    /**
     * Converts a haxe 3d coordinates object to a bukkit {@link Location} with the provided {@link World}.
     * @param coordinates The coordinates to put in the resulting {@link Location} object
     * @param bWorld The world to put in the resulting {@link Location} object
     * @return The resulting {@code Location}
     */
    public static Location hx3DToLocation(ThreeDimensional coordinates, World bWorld) {
        // The result takes the world and the three coordinates, and no yaw or pitch.
        return new Location(bWorld, coordinates.getX(), coordinates.getY(), coordinates.getZ());
    }

    /**
     * Converts a bukkit {@link Entity} into the correct implementation of an {@link
     * EntityGameObjectAdapter}.
     * @param bEntity The {@code Entity} to convert
     * @return An implementation of {@code EntityGameObjectAdapter} or {@code null} if the provided
     * {@code bEntity} is {@code null}
     */
    public static EntityGameObjectAdapter initializeProperAdapter(Entity bEntity) {
        // Player and Item get their specific adapters; every other entity falls back to the
        // general adapter.
        if(bEntity == null) {
            return null;
        }
        if(bEntity instanceof Player) {
            return new PlayerGameObjectAdapter((Player) bEntity);
        }
        if(bEntity instanceof Item) {
            return new SpawnedItemGameObjectAdapter((Item) bEntity);
        }
        return new EntityGameObjectAdapter(bEntity);
    }

    public static int secondsToTicks(double seconds) {
        // 20 ticks per second, rounded to the nearest tick: 1.26 s gives 25.2, which becomes 25,
        // and 0.025 s gives 0.5, which Math.round takes up to 1.
        return (int)Math.round(seconds * 20.0);
    }

    public static double ticksToSeconds(int ticks) {
        // Divides in float and widens to double: 30 ticks gives 1.5 seconds.
        return (float)ticks / 20.0f;
    }

    /**
     * Tries to wrap a bukkit object in an adapter and returns this adapter as a new object. May be
     * {@code null} if there is no adapter found for the specified {@code bObject} or the value of
     * {@code bObject} was {@code null}.
     */
    public static Object tryWrapBukkitObjectInAdapter(Object bObject) {
        if(bObject == null) {
            return null;
        }
        // A new Reflections scan over both adapter packages is built on every call; nothing is
        // cached here.
        String adapterPackage = WorldAdapter.class.getPackage().getName();
        String adapterGameObjectPackage = EntityGameObjectAdapter.class.getPackage().getName();

        ArrayList<URL> scanUrls = new ArrayList<>();
        scanUrls.addAll(ClasspathHelper.forPackage(adapterPackage));
        scanUrls.addAll(ClasspathHelper.forPackage(adapterGameObjectPackage));
        Reflections refl = new Reflections(
                new ConfigurationBuilder()
                        .setUrls(scanUrls)
                        .setExpandSuperTypes(false)
                        .setScanners(new MethodParameterScanner())
                        .filterInputsBy(new FilterBuilder().includePackage(WorldAdapter.class).includePackage(EntityGameObjectAdapter.class))
        );

        // Only the interfaces declared directly by the object's runtime class are tried, not those
        // of its superclasses or superinterfaces. For each, a constructor whose single parameter
        // is that interface is sought.
        for(Class interf : bObject.getClass().getInterfaces()) {
            for(Constructor constr : refl.getConstructorsMatchParams(interf)) {
                try {
                    // The first constructor that succeeds wins; a constructor that throws is
                    // skipped and the search continues.
                    return constr.newInstance(bObject);
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    // fail silently
                }
            }
        }
        // Reached when no interface had a constructor that completed.
        return null;
    }

    @Deprecated
    public static <T extends Entity> T findEntityWithIdentification(String uniqueId, Class<T> ofType, Collection<World> worlds) {
        // Scans every entity of the requested class in each world in turn and returns the first
        // whose UUID string equals uniqueId exactly, so the id must be in UUID.toString() form.
        for(World world : worlds) {
            for(Entity e : world.getEntitiesByClasses(ofType)) {
                if(e.getUniqueId().toString().equals(uniqueId)) {
                    return (T)e;
                }
            }
        }
        HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not find entity of type " + ofType.getSimpleName() + " with id " + uniqueId);
        return null;
    }

    @Deprecated
    public static <T extends Entity> T findEntityWithIdentification(String uniqueId, Class<T> ofType, World... worlds) {
        // Varargs form that wraps the worlds in a list and delegates to the collection overload.
        return findEntityWithIdentification(uniqueId, ofType, Arrays.asList(worlds));
    }

    public static World hxWorldToBukkitWorld(nl.ixvitec.minecraft_api.World world) {
        // Resolves the Bukkit world by the Haxe world's name; Bukkit.getWorld returns null when no
        // loaded world has that name.
        return Bukkit.getWorld(world.getName());
    }

    /**
     * Converts a Haxe-minecraft-api item to an item stack, may return {@code null} if unable to convert.
     */
    public static ItemStack hxItemToItemStack(nl.ixvitec.minecraft_api.Item hxItem, int amount) {
        // A null item or an amount of zero or less gives null before any conversion.
        if(hxItem == null || amount < 1) {
            return null;
        }
        // Adapters that already hold a Bukkit item return that stack directly, and amount is not
        // applied. AnyItemGameObjectAdapter is tested first and chooses between its world entity
        // and its inventory stack.
        if(hxItem instanceof AnyItemGameObjectAdapter) {
            if(((AnyItemGameObjectAdapter) hxItem).isInWorld()) {
                return ((AnyItemGameObjectAdapter) hxItem).getEntityItem().bItem.getItemStack();
            }
            else {
                return ((AnyItemGameObjectAdapter) hxItem).getInventoryItem().bItemStack;
            }
        }
        if(hxItem instanceof SpawnedItemGameObjectAdapter) {
            return ((SpawnedItemGameObjectAdapter) hxItem).bItem.getItemStack();
        }
        if(hxItem instanceof ItemStackGameObjectAdapter) {
            return ((ItemStackGameObjectAdapter) hxItem).bItemStack;
        }

        // Any other item is rebuilt from scratch, with its material found by rough-matching the
        // item's name.
        Material mat = getMaterial(hxItem.getName()); // try to find the right item
        if(mat == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not convert " + nl.ixvitec.minecraft_api.Item.class.getSimpleName() + " to " + ItemStack.class.getSimpleName());
            return null;
        }
        ItemStack bItemStack = new ItemStack(mat, amount);
        ItemMeta bMeta = bItemStack.getItemMeta();
        if(bMeta != null) {
            // The item's caption becomes the lore.
            bMeta.setLore(toNativeList(hxItem.getCaption()));
            bMeta.setDisplayName(hxItem.getDisplayName());
            if(bMeta instanceof Damageable) {
                ((Damageable)bMeta).setDamage((int)Math.round(hxItem.getCondition().getCurrent()));
            }
            if(bMeta instanceof InventoryHolder) {
                ((InventoryHolder)bMeta).getInventory().setContents(hxInventoryToItemStackArray(hxItem.getInventory()));
            }
        }
        // Bukkit's getItemMeta returns a copy, so the edited meta has to be written back for the
        // changes to reach the stack.
        bItemStack.setItemMeta(bMeta);
        return bItemStack;
    }

    /**
     * Retrieves an array of items for this inventory, may return {@code null} if unable to convert.
     */
    public static ItemStack[] hxInventoryToItemStackArray(nl.ixvitec.minecraft_api.Inventory hxInventory) {
        // Only ItemStackArrayInventoryAdapter can be read back into Bukkit stacks; any other
        // inventory yields null.
        if(hxInventory instanceof ItemStackArrayInventoryAdapter) {
            return ((ItemStackArrayInventoryAdapter) hxInventory).getBukkitInventory();
        }
        return null;
    }

    /**
     * Retrieves a freshly generated {@link org.bukkit.inventory.Inventory} instance based on the contents of this Haxe-minecraft-api
     * {@code Inventory}.
     */
    public static org.bukkit.inventory.Inventory hxInventoryToBukkitInventory(nl.ixvitec.minecraft_api.Inventory hxInventory) {
        // The new inventory has no holder and the same slot count as the Haxe inventory.
        org.bukkit.inventory.Inventory bInv = Bukkit.createInventory(null, hxInventory.getSlotCount());
        ItemStack[] contents = hxInventoryToItemStackArray(hxInventory);
        // When the contents cannot be converted, the fresh inventory is returned empty.
        if(contents != null) bInv.setStorageContents(contents);
        return bInv;
    }
}
