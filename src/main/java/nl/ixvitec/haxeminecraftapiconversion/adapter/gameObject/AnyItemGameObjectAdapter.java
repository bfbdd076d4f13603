/*
 * Presents one item through a single Item interface, whether it is a dropped item entity in a
 * world or an item stack held in an inventory. Each constructor creates exactly one delegate, and
 * the inWorld flag decides which delegate answers every call. The only method that changes this
 * state is teleport. When a stack is teleported successfully, it is wrapped as a spawned entity
 * and inWorld flips to true, so every later call goes to the entity delegate.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Scale;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.Workspace;
import nl.ixvitec.minecraft_api.World;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class AnyItemGameObjectAdapter extends InterfaceImplementable implements Item {

    /**
     * Set by the entity constructor or by a successful teleport of a stack. It stays null while
     * the item exists only as a stack.
     */
    private SpawnedItemGameObjectAdapter entityItem;
    /**
     * Set only by the stack constructors. After teleport moves the item into the world it stays
     * set, but it is no longer consulted because inWorld is true.
     */
    private ItemStackGameObjectAdapter inventoryItem;
    /**
     * Read by every delegating method to choose between the two adapters. Being protected, it can
     * also be changed by subclasses or classes in this package, which must keep it consistent with
     * whichever delegate is non-null.
     */
    protected boolean inWorld;

    public AnyItemGameObjectAdapter(org.bukkit.entity.Item bItem) {
        this.entityItem = new SpawnedItemGameObjectAdapter(bItem);
        this.inWorld = true;
    }
    /**
     * The holder may be null; the one-argument constructor passes null for stacks that belong to
     * no inventory.
     */
    public AnyItemGameObjectAdapter(ItemStack bItemStack, InventoryHolder bInventoryHolder) {
        this.inventoryItem = new ItemStackGameObjectAdapter(bItemStack, bInventoryHolder);
        this.inWorld = false;
    }
    /**
     * Used, for example, to wrap the drops returned by BlockGameObjectAdapter.breakByTool, which
     * have no holding inventory.
     */
    public AnyItemGameObjectAdapter(ItemStack bItemStack){
        this(bItemStack, null);
    }

    public boolean isInWorld() {
        return inWorld;
    }
    public SpawnedItemGameObjectAdapter getEntityItem() {
        return entityItem;
    }
    public ItemStackGameObjectAdapter getInventoryItem() {
        return inventoryItem;
    }

    /**
     * This and the following overrides forward to the entity delegate when inWorld is true and to
     * the stack delegate otherwise, returning the delegate's result unchanged. Only teleport adds
     * logic of its own.
     */
    @Override
    public Array<String> getCaption() {
        if(isInWorld()) return entityItem.getCaption();
        else return inventoryItem.getCaption();
    }
    @Override
    public boolean setCaption(Array lines) {
        if(isInWorld()) return entityItem.setCaption(lines);
        else return inventoryItem.setCaption(lines);
    }
    @Override
    public Item copyToCoordinates(ThreeDimensional coordinates, World world) {
        if(isInWorld()) return entityItem.copyToCoordinates(coordinates, world);
        else return inventoryItem.copyToCoordinates(coordinates, world);
    }
    @Override
    public boolean damage(double damage, GameObject damager) {
        if(isInWorld()) return entityItem.damage(damage, damager);
        else return inventoryItem.damage(damage, damager);
    }
    @Override
    public boolean heal(double amount, GameObject healer) {
        if(isInWorld()) return entityItem.heal(amount, healer);
        else return inventoryItem.heal(amount, healer);
    }
    @Override
    public Scale getCondition() {
        if(isInWorld()) return entityItem.getCondition();
        else return inventoryItem.getCondition();
    }
    @Override
    public double getVulnerability() {
        if(isInWorld()) return entityItem.getVulnerability();
        else return inventoryItem.getVulnerability();
    }
    @Override
    public void setVulnerability(double vulnerability) {
        if(isInWorld()) entityItem.setVulnerability(vulnerability);
        else inventoryItem.setVulnerability(vulnerability);
    }
    @Override
    public String getValue(String key) {
        if(isInWorld()) return entityItem.getValue(key);
        else return inventoryItem.getValue(key);
    }
    @Override
    public boolean setValue(String key, String value) {
        if(isInWorld()) return entityItem.setValue(key, value);
        else return inventoryItem.setValue(key, value);
    }
    @Override
    public int getEnchantmentLevel(String enchantment) {
        if(isInWorld()) return entityItem.getEnchantmentLevel(enchantment);
        else return inventoryItem.getEnchantmentLevel(enchantment);
    }
    @Override
    public boolean setEnchantmentLevel(String enchantment, int level) {
        if(isInWorld()) return entityItem.setEnchantmentLevel(enchantment, level);
        else return inventoryItem.setEnchantmentLevel(enchantment, level);
    }
    @Override
    public String getUniqueIdentifier() {
        if(isInWorld()) return entityItem.getUniqueIdentifier();
        else return inventoryItem.getUniqueIdentifier();
    }
    @Override
    public Inventory getInventory() {
        if(isInWorld()) return entityItem.getInventory();
        else return inventoryItem.getInventory();
    }
    @Override
    public Equipment getEquipment() {
        if(isInWorld()) return entityItem.getEquipment();
        else return inventoryItem.getEquipment();
    }
    @Override
    public Workspace getWorkspace() {
        if(isInWorld()) return entityItem.getWorkspace();
        else return inventoryItem.getWorkspace();
    }
    @Override
    public ThreeDimensional getVelocity() {
        if(isInWorld()) return entityItem.getVelocity();
        else return inventoryItem.getVelocity();
    }
    @Override
    public void addVelocity(ThreeDimensional velocity) {
        if(isInWorld()) entityItem.addVelocity(velocity);
        else inventoryItem.addVelocity(velocity);
    }
    @Override
    public String getDisplayName() {
        if(isInWorld()) return entityItem.getDisplayName();
        else return inventoryItem.getDisplayName();
    }
    @Override
    public boolean setDisplayName(String name) {
        if(isInWorld()) return entityItem.setDisplayName(name);
        else return inventoryItem.setDisplayName(name);
    }
    @Override
    public String getName() {
        if(isInWorld()) return entityItem.getName();
        else return inventoryItem.getName();
    }
    @Override
    public ThreeDimensional getCoordinates() {
        if(isInWorld()) return entityItem.getCoordinates();
        else return inventoryItem.getCoordinates();
    }
    @Override
    public World getWorld() {
        if(isInWorld()) return entityItem.getWorld();
        else return inventoryItem.getWorld();
    }
    /**
     * An item already in the world moves itself. A stack has to be spawned first, after which this
     * wrapper switches to tracking the spawned entity.
     */
    @Override
    public boolean teleport(ThreeDimensional coordinates, World world) {
        if(isInWorld()) return entityItem.teleport(coordinates, world);
        else {
            // On failure nothing here changes, so the wrapper keeps pointing at the stack and
            // reports false.
            if(!inventoryItem.teleport(coordinates, world)) return false;
            else {
                // The entity delegate is assigned before inWorld flips. Otherwise delegated calls
                // could see inWorld as true while entityItem is still null and fail with a
                // NullPointerException.
                entityItem = new SpawnedItemGameObjectAdapter(inventoryItem.getTeleportedToItem());
                inWorld = true;
                return true;
            }
        }
    }
    @Override
    public ThreeDimensional getSize() {
        if(isInWorld()) return entityItem.getSize();
        else return inventoryItem.getSize();
    }
    @Override
    public double getPermeability() {
        if(isInWorld()) return entityItem.getPermeability();
        else return inventoryItem.getPermeability();
    }
    @Override
    public boolean remove() {
        if(isInWorld()) return entityItem.remove();
        else return inventoryItem.remove();
    }
    @Override
    public boolean removeNaturally() {
        if(isInWorld()) return entityItem.removeNaturally();
        else return inventoryItem.removeNaturally();
    }
    @Override
    public boolean playSoundByName(String soundName, Object volume, Object pitch) {
        if(isInWorld()) return entityItem.playSoundByName(soundName, volume, pitch);
        else return inventoryItem.playSoundByName(soundName, volume, pitch);
    }
    @Override
    public double getGravityMultiplier() {
        if(isInWorld()) return entityItem.getGravityMultiplier();
        else return inventoryItem.getGravityMultiplier();
    }
    @Override
    public void setGravityMultiplier(double gravity) {
        if(isInWorld()) entityItem.setGravityMultiplier(gravity);
        else inventoryItem.setGravityMultiplier(gravity);
    }
    @Override
    public <T> boolean matches(T other) {
        if(isInWorld()) return entityItem.matches(other);
        else return inventoryItem.matches(other);
    }
    @Override
    public boolean isA(String s) {
        if(isInWorld()) return entityItem.isA(s);
        else return inventoryItem.isA(s);
    }
}
