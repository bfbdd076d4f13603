/*
 * Adapts a Bukkit crafting inventory to the Workspace interface. It reuses InventoryAdapter for
 * general slot handling and adds a lookup of the output slot by comparing slot contents with the
 * crafting result.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.AnyItemGameObjectAdapter;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Workspace;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class WorkspaceAdapter extends InventoryAdapter implements Workspace {

    private final CraftingInventory bCraftingInventory;

    public WorkspaceAdapter(CraftingInventory bCraftingInventory) {
        super(bCraftingInventory);
        this.bCraftingInventory = bCraftingInventory;
    }

    private Array<Item> getFromItems() {
        Array<Item> fromItems = new Array<>();
        for (ItemStack is : bCraftingInventory.getMatrix())
            fromItems.push(is == null ? null : new AnyItemGameObjectAdapter(is, bCraftingInventory.getHolder()));
        return fromItems;
    }

    private Array<Object> getFromIndices() {
        Array<Object> indices = new Array<>();
        ItemStack[] contents = bCraftingInventory.getContents();
        // Every content slot is compared with every matrix stack, so a slot index is pushed once
        // per equal matrix stack and the list follows slot order.
        for (int i = 0; i < contents.length; i++)
            for (ItemStack craftItemStack : bCraftingInventory.getMatrix())
                if (contents[i] != null && contents[i].equals(craftItemStack))
                    indices.push(i);
        return indices;
    }

    @Override
    public int getOutputSlot() {
        ItemStack[] contents = bCraftingInventory.getContents();
        ItemStack result = bCraftingInventory.getResult();
        // Returns the first slot whose stack equals the result, or -1 when none does. A null
        // result also gives -1, because only non-null slots are compared.
        for (int i = 0; i < contents.length; i++)
            if (contents[i] != null && contents[i].equals(result))
                return i;
        return -1;
    }
}
