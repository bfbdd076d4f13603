/*
 * Builds ItemStackGameObjectAdapters, returning null for a null stack and using the holder-aware
 * constructor only when a holder is supplied. createGameObject turns a material name into a new
 * one-item stack and wraps it with no holder.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.ConstructingItemFactory;
import nl.ixvitec.minecraft_api.GameObject;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * To create ItemStackGameObjectAdapters
 */
@Deprecated
public class ItemStackGameObjectAdapterFactory extends InterfaceImplementable implements ConstructingItemFactory {
  
  public ItemStackGameObjectAdapter create(final ItemStack bItemStack) {
    if (bItemStack == null) return null;
    return new ItemStackGameObjectAdapter(bItemStack);
  }
  public ItemStackGameObjectAdapter create(final ItemStack bItemStack, final InventoryHolder bInventoryHolder) {
    if (bItemStack == null) return null;
    // A null holder falls back to the holderless public constructor, so both overloads give the
    // same adapter for a null holder.
    if (bInventoryHolder == null) return this.create(bItemStack);
    else return new ItemStackGameObjectAdapter(bItemStack, bInventoryHolder);
  }
  /**
   * Creates a single item of the material with the given name, or null if there is no such material.
   */
  @Override
  public GameObject createGameObject(final String materialName) {
    // An unresolved material name gives null. new ItemStack(material) creates a stack with an
    // amount of one.
    final Material material = TypeTool.getMaterial(materialName);
    if (material == null) return null;
    return this.create(new ItemStack(material));
  }

}
