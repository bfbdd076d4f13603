/*
 * Wraps a Bukkit ItemStack, and optionally the inventory holder that contains it, as the
 * Haxe-facing Item interface. Reads and writes of caption, display name, damage and stored values
 * fetch the ItemMeta, change it, then write it back with setItemMeta, and most of them report that
 * call's result. Location-based behaviour (coordinates, world, sound, natural drops) comes from
 * the holder when it is an Entity or a BlockInventoryHolder; without such a holder these return
 * null or false. teleport drops a one-item clone into a world, takes one off the matching
 * inventory slot and remembers the dropped entity in teleportedTo. Physics-related members return
 * fixed values or ignore their input.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import haxe.root.Array;

import java.util.List;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.InventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.LocationThreeDimensionalAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.MaterialCategorizedAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.PersistentDataContainerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.WorldAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.scale.ItemStackConditionAdapter;
import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Scale;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.Workspace;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.Location;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An adapter for ItemStacks as GameObject, or Item.
 * The itemstack it represents is not directly placed in the world as ItemEntity. This can be problematic for some operations.
 * If you are able to a {@link org.bukkit.entity.Item} instead, to have an adapter for it use {@link SpawnedItemGameObjectAdapter SpawnedItemGameObjectAdapter}.
 */
public class ItemStackGameObjectAdapter extends InterfaceImplementable implements Item {

  /**
   * Most methods change this object in place, so the changes show in any inventory that holds this
   * same stack.
   */
  public final ItemStack bItemStack;
  /**
   * Null when built with the public constructor. Entity and BlockInventoryHolder holders give a
   * location, world and sound source; teleport accepts any holder because it only needs
   * getInventory.
   */
  public final InventoryHolder bHolder;
  /**
   * Null until teleport drops an item entity; after that it holds the dropped entity, which
   * getTeleportedToItem returns.
   */
  private org.bukkit.entity.Item teleportedTo = null;

  /**
   * Built once from the material at construction, so isA keeps answering for that material even if
   * the stack's type is changed later.
   */
  private final MaterialCategorizedAdapter materialCategorizedAdapter;

  /**
   * Create an adapter for the provided {@link ItemStack}.
   * The holder is the Entity, Block, or other holder that holds the item.
   * @param bItemStack The ItemStack being adapted
   */
  ItemStackGameObjectAdapter(final ItemStack bItemStack, final InventoryHolder bHolder) {
    this.bItemStack = bItemStack;
    this.bHolder = bHolder;

    this.materialCategorizedAdapter = new MaterialCategorizedAdapter(this.bItemStack.getType());
  }

  /**
   * Create an adapter for the provided {@link ItemStack}.
   * The holder is should be provided if the item is in a container.
   * @param bItemStack The ItemStack being adapted
   */
  public ItemStackGameObjectAdapter(final ItemStack bItemStack) {
    this.bItemStack = bItemStack;
    this.bHolder = null;

    this.materialCategorizedAdapter = new MaterialCategorizedAdapter(bItemStack.getType());
  }

  @Override
  public Array<String> getCaption() {
    final ItemMeta im = this.bItemStack.getItemMeta();
    // A stack without meta or without lore yields an empty array rather than null.
    if (im == null) return new Array<>();

    final List<String> lore = im.getLore();
    if (lore == null) return new Array<>();

    return new ArrayAdaptable<String>(lore.toArray(new String[0])).adapted();
  }
  @Override
  public boolean setCaption(final Array lines) {
    final ItemMeta im = this.bItemStack.getItemMeta();
    if (im == null) return false;
    
    // The Haxe array is converted to a Java list before it is set as the lore. The change only
    // reaches the stack when the meta is written back on the next line.
    im.setLore(TypeTool.toNativeList(lines));
    return this.bItemStack.setItemMeta(im);
  }

  // ISpatial/ISocialEntity methods
  @Override
  public Item copyToCoordinates(final ThreeDimensional coordinates, final World world) {
    // An unknown world logs a warning with the requested name and returns null instead of dropping
    // the item.
    final org.bukkit.World bWorld = TypeTool.hxWorldToBukkitWorld(world);
    if (bWorld == null) {
      HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to copy "+ this.bItemStack +". No world found with name "+ world.getName());
      return null;
    }

    final Location location = TypeTool.hx3DToLocation(coordinates, bWorld);
    // The drop runs on the main thread, and this call blocks until the dropped entity is returned.
    // It drops the stack at its full amount, unlike teleport, which drops one item.
    final org.bukkit.entity.Item bItem = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> {
      return bWorld.dropItem(location, this.bItemStack);
    });

    return new SpawnedItemGameObjectAdapter(bItem);
  }

  @Override
  public ThreeDimensional getCoordinates() {
    // Returns the holder's location, not a slot position, or null when no entity or block holds
    // the stack.
    if (this.bHolder instanceof Entity) return new LocationThreeDimensionalAdapter(((Entity)this.bHolder).getLocation());
    if (this.bHolder instanceof BlockInventoryHolder) return new LocationThreeDimensionalAdapter(((BlockInventoryHolder)this.bHolder).getBlock().getLocation());
    return null;
  }
  @Override
  public World getWorld() {
    if (this.bHolder instanceof Entity) return new WorldAdapter(((Entity)this.bHolder).getWorld());
    if (this.bHolder instanceof BlockInventoryHolder) return new WorldAdapter(((BlockInventoryHolder)this.bHolder).getBlock().getWorld());
    return null;

  }
  @Override
  public boolean teleport(final ThreeDimensional coordinates, final World world) {
    // Teleport takes an item out of the holder's inventory, so it cannot work without a holder.
    if (this.bHolder == null) {
      HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to teleport "+ this.bItemStack +". It has no holder");
      return false;
    }

    final Inventory bInventory = this.bHolder.getInventory();
    // first(ItemStack) looks for an equal stack. If none is found, the lookup falls back to the
    // first slot with the same material, which may hold a stack with different meta or amount.
    int slot = bInventory.first(this.bItemStack);
    if (slot < 0) slot = bInventory.first(this.bItemStack.getType());
    // A negative slot means the material is not in the inventory
    ItemStack reducedAmountIS = slot < 0 ? null : bInventory.getItem(slot);
    if (reducedAmountIS == null) {
      HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to teleport "+ this.bItemStack +". It did not exists in inventory");
      return false;
    }

    final org.bukkit.World bWorld = TypeTool.hxWorldToBukkitWorld(world);
    if (bWorld == null) {
      HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to teleport "+ this.bItemStack +". No world found with name "+ world.getName());
      return false;
    }

    // Only one item moves. For example, a slot holding 5 drops a one-item clone and is then set to
    // 4.
    final ItemStack isSingle = this.bItemStack.clone();
    isSingle.setAmount(1);
    this.teleportedTo = bWorld.dropItem(TypeTool.hx3DToLocation(coordinates, bWorld), isSingle);
    // Success check
    if (this.teleportedTo.isValid()) {
      reducedAmountIS.setAmount(reducedAmountIS.getAmount() - 1);
      bInventory.setItem(slot, reducedAmountIS);
      return true;
    }
    HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to teleport "+ this.bItemStack +". Dropped item was invalid");
    return false;
  }

  // Physical object methods
  @Override
  public ThreeDimensional getSize() {
    // A stack that is not placed in the world is given no spatial size.
    return new UnchangingThreeDimensional(0.0, 0.0, 0.0);
  }
  @Override
  public double getPermeability() {
    // Solid materials give 0.0 (blocks passage) and all others 1.0.
    return this.bItemStack.getType().isSolid() ? 0.0 : 1.0;
  }

  @Override
  public boolean remove() {
    // Removes a single item by lowering the amount in place, and returns true without checking the
    // resulting amount.
    this.bItemStack.setAmount(this.bItemStack.getAmount() - 1);
    return true;
  }

  @Override
  public boolean removeNaturally() {
    // A one-item clone is dropped at the holder's location, and then one is removed from the
    // stack. With no entity or block holder, nothing is dropped and the stack is only reduced.
    final ItemStack single = this.bItemStack.clone();
    single.setAmount(1);

    if (this.bHolder instanceof Entity) {
      final Entity bHolderEntity = (Entity)this.bHolder;
      bHolderEntity.getWorld().dropItemNaturally(bHolderEntity.getLocation(), single);
      return this.remove();
    }
    else if (this.bHolder instanceof BlockInventoryHolder) {
      final BlockInventoryHolder bHolderBlock = (BlockInventoryHolder) this.bHolder;
      bHolderBlock.getBlock().getWorld().dropItemNaturally(bHolderBlock.getBlock().getLocation(), single);
    }

    return this.remove();
  }

  @Override
  public boolean damage(final double damage, final GameObject damager) {
    final ItemMeta itemMeta = this.bItemStack.getItemMeta();

    if (itemMeta instanceof Damageable) {
      final Damageable damageable = (Damageable) itemMeta;

      // Math.round rounds half up, so a damage of 2.5 adds 3 and -2.5 adds -2. The result is added
      // to the existing damage value. Meta that is not Damageable makes the method return false.
      final int specificDamage = (int) Math.round(damage);
      damageable.setDamage(damageable.getDamage() + specificDamage);

      return this.bItemStack.setItemMeta(damageable);
    }
    return false;
  }
  @Override
  public boolean heal(final double amount, final GameObject healer) {
    // Healing is negative damage, so heal(2.5) becomes damage(-2.5), which lowers the damage by 2
    // after rounding.
    return this.damage(-amount, healer);
  }
  @Override
  public Scale getCondition() {
    // A new scale view over this same stack is built on each call.
    return new ItemStackConditionAdapter(this.bItemStack);
  }
  @Override
  public double getVulnerability() {
    // Vulnerability is fixed at 1.0, and the setter below ignores its input.
    return 1.0;
  }
  @Override
  public void setVulnerability(final double vulnerability) {
    // Do nothing
  }

  @Override
  public String getDisplayName() {
    final ItemMeta itemMeta = this.bItemStack.getItemMeta();
    // Returns null when the stack has no meta.
    return itemMeta == null ? null : itemMeta.getDisplayName();
  }
  @Override
  public boolean setDisplayName(final String name) {
    final ItemMeta itemMeta = this.bItemStack.getItemMeta();
    if (itemMeta == null) return false;

    itemMeta.setDisplayName(name);
    return this.bItemStack.setItemMeta(itemMeta);
  }
  @Override
  public String getName() {
    // The material's enum constant name, such as DIAMOND_SWORD.
    return this.bItemStack.getType().name();
  }
  @Override
  public String getValue(final String key) {
    final ItemMeta itemMeta = this.bItemStack.getItemMeta();
    if (itemMeta == null) return null;

    // Values are kept in the meta's persistent data container and accessed through an adapter.
    final PersistentDataContainerAdapter adapter = new PersistentDataContainerAdapter(itemMeta.getPersistentDataContainer());
    return adapter.getValue(key);
  }

  @Override
  public boolean setValue(final String key, final String value) {
    final ItemMeta itemMeta = this.bItemStack.getItemMeta();
    if (itemMeta == null) return false;

    final PersistentDataContainerAdapter adapter = new PersistentDataContainerAdapter(itemMeta.getPersistentDataContainer());
    final boolean success = adapter.setValue(key, value);
    // The meta is only written back when the adapter reports that the value was stored.
    if (success) this.bItemStack.setItemMeta(itemMeta);
    return success;
  }

  @Override
  public nl.ixvitec.minecraft_api.Inventory getInventory() {
    // Returns an adapter only when the stack object is itself an InventoryHolder; otherwise
    // returns null.
    if (this.bItemStack instanceof InventoryHolder) return new InventoryAdapter(((InventoryHolder)this.bItemStack).getInventory());
    else return null;
  }
  @Override
  public Equipment getEquipment() {
    // An item stack has no equipment or workspace, so both getters return null.
    return null;
  }
  @Override
  public Workspace getWorkspace() {
    return null;
  }

  @Override
  public ThreeDimensional getVelocity() {
    // Velocity is always zero, and addVelocity ignores its input.
    return new UnchangingThreeDimensional(0.0, 0.0, 0.0);
  }
  @Override
  public void addVelocity(final ThreeDimensional velocity) {
    // Do nothing
  }

  // Sound
  @Override
  public boolean playSoundByName(final String soundName, final Object volume, final Object pitch) {
    // Sound is played by a temporary adapter for the holding entity or block. Without such a
    // holder, the method returns false.
    if (this.bHolder instanceof Entity) {
      final EntityGameObjectAdapter adapter = new EntityGameObjectAdapter((Entity) this.bHolder);
      return adapter.playSoundByName(soundName, volume, pitch);
    }
    if (this.bHolder instanceof BlockInventoryHolder) {
      final BlockGameObjectAdapter adapter = new BlockGameObjectAdapter(((BlockInventoryHolder)this.bHolder).getBlock());
      return adapter.playSoundByName(soundName, volume, pitch);
    }
    return false;

  }

  // Enchantment methods
  @Override
  public int getEnchantmentLevel(final String enchantment) {
    final Enchantment enchantmentType = TypeTool.getEnchantmentType(enchantment);
    // Returns -1 for an enchantment name that TypeTool cannot resolve. This is distinct from the
    // level reported for an enchantment that exists but is absent from the stack.
    if (enchantmentType == null) return -1;
    return this.bItemStack.getEnchantmentLevel(enchantmentType);
  }
  @Override
  public boolean setEnchantmentLevel(final String enchantment, final int level) {
    final Enchantment enchantmentType = TypeTool.getEnchantmentType(enchantment);
    if (enchantmentType == null) return false;

    // The old enchantment is removed first, and the unsafe add then accepts any level for any item
    // type, beyond the normal maximum.
    this.bItemStack.removeEnchantment(enchantmentType);
    this.bItemStack.addUnsafeEnchantment(enchantmentType, level);

    return true;
  }

  @Override
  public String getUniqueIdentifier() {
    // ItemStack.toString includes the material, amount and meta, so the identifier changes when
    // any of them changes, and stacks with equal content share it.
    return this.bItemStack.toString();
  }

  protected org.bukkit.entity.Item getTeleportedToItem() {
    return this.teleportedTo;
  }

  @Override
  public double getGravityMultiplier() {
    // Gravity is fixed at 0.0, and the setter ignores its input.
    return 0.0;
  }
  @Override
  public void setGravityMultiplier(final double gravity) {
    // Do nothing
  }

  @Override
  public <T> boolean matches(final T other) {
    // Compares only the wrapped stacks with ItemStack.equals and ignores holders. Any other kind
    // of object gives false.
    if (other instanceof ItemStackGameObjectAdapter) {
      return ((ItemStackGameObjectAdapter)other).bItemStack.equals(this.bItemStack);
    }
    return false;
  }

  @Override
  public boolean isA(final String category) {
    return this.materialCategorizedAdapter.isA(category);
  }
}
