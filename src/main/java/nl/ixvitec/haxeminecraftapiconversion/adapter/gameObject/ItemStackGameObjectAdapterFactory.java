package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * To create ItemStackGameObjectAdapters
 */
@Deprecated
public class ItemStackGameObjectAdapterFactory {
  
  public ItemStackGameObjectAdapter create(final ItemStack bItemStack) {
    if (bItemStack == null) return null;
    return new ItemStackGameObjectAdapter(bItemStack);
  }
  public ItemStackGameObjectAdapter create(final ItemStack bItemStack, final InventoryHolder bInventoryHolder) {
    if (bItemStack == null) return null;
    if (bInventoryHolder == null) return this.create(bItemStack);
    else return new ItemStackGameObjectAdapter(bItemStack, bInventoryHolder);
  }

}
