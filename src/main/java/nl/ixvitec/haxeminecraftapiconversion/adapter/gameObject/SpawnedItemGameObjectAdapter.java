/*
 * Adapts a dropped item entity. Entity behaviour is inherited from EntityGameObjectAdapter, while
 * caption and enchantment calls are handed to a new holderless ItemStackGameObjectAdapter built
 * around the entity's current stack on each call. Category checks combine the entity's categories
 * with the material the stack had at construction.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.MaterialCategorizedAdapter;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.World;

/**
 * The adapter for a spawned {@link org.bukkit.entity.Item} as {@link Item}.
 * Item specific operations are delegated to an {@link ItemStackGameObjectAdapter} for its itemstack.
 */
public class SpawnedItemGameObjectAdapter extends EntityGameObjectAdapter implements Item {

  public final org.bukkit.entity.Item bItem;

  private final MaterialCategorizedAdapter materialCategorizedAdapter;

  /**
   * Create an adapter for the provided spawned {@link org.bukkit.entity.Item}.
   * @param bItem The item entity being adapted
   */
  public SpawnedItemGameObjectAdapter(final org.bukkit.entity.Item bItem) {
    super(bItem);
    this.bItem = bItem;

    // The material is read once here, so isA keeps using it even if the entity's stack changes
    // later.
    this.materialCategorizedAdapter = new MaterialCategorizedAdapter(this.bItem.getItemStack().getType());
  }

  @Override
  public Array<String> getCaption() {
    return new ItemStackGameObjectAdapter(this.bItem.getItemStack()).getCaption();
  }
  @Override
  public boolean setCaption(final Array lines) {
    return new ItemStackGameObjectAdapter(this.bItem.getItemStack()).setCaption(lines);
  }

  @Override
  public Item copyToCoordinates(final ThreeDimensional coordinates, final World world) {
    final org.bukkit.World bWorld = TypeTool.hxWorldToBukkitWorld(world);
    // Drops a clone of the entity's stack at its full amount and leaves this entity in place. The
    // drop is called directly, unlike the stack adapter's version, which queues it on the main
    // thread.
    return new SpawnedItemGameObjectAdapter(bWorld.dropItem(TypeTool.hx3DToLocation(coordinates, bWorld), this.bItem.getItemStack().clone()));
  }

  @Override
  public int getEnchantmentLevel(String enchantment) {
    return new ItemStackGameObjectAdapter(this.bItem.getItemStack()).getEnchantmentLevel(enchantment);
  }
  @Override
  public boolean setEnchantmentLevel(String enchantment, int level) {
    return new ItemStackGameObjectAdapter(this.bItem.getItemStack()).setEnchantmentLevel(enchantment, level);
  }

  @Override
  public boolean isA(final String category) {
    // True when either the entity's categories or the stored material's categories contain the
    // requested category.
    return super.isA(category) || this.materialCategorizedAdapter.isA(category);
  }

}
