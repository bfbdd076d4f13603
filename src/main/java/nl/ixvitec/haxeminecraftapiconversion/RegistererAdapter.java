/*
 * Turns a Haxe plugin's registrations into server state. Shaped and shapeless recipes are resolved
 * by material name through TypeTool and built as Bukkit recipes. Each recipe is then added on the
 * main thread through the holder's task queue, and the caller blocks until the boolean result
 * arrives. A name that does not resolve makes the method return false before anything reaches the
 * server. Events are stored in the EventListener, and commands in the CommandHandler under the
 * plugin's capital-letter name. Unregistering matches by name and removes every entry with that
 * name. Recipe outcomes are logged through the library logger.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.command.CommandHandler;
import nl.ixvitec.haxeminecraftapiconversion.event.EventListener;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.Event;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Recipe;
import nl.ixvitec.minecraft_api.Registerer;
import nl.ixvitec.minecraft_api.ShapedRecipe;
import nl.ixvitec.minecraft_api.ShapelessRecipe;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/** For more information see {@link Registerer} */
class RegistererAdapter extends InterfaceImplementable implements Registerer {
    /**
     * Passed as the owner key on every CommandHandler call, so lookups and removals only touch
     * this plugin's commands.
     */
    private final String pluginNameCapitals;
    private final EventListener eventListener;
    private final CommandHandler commandHandler;

    public RegistererAdapter(String pluginNameCapitals, EventListener eventListener, CommandHandler commandHandler) {
        super();
        this.pluginNameCapitals = pluginNameCapitals;
        this.eventListener = eventListener;
        this.commandHandler = commandHandler;
    }

    @Override
    public haxe.root.Array<Event> getRegisteredEvents() {
        // The listener behaves like a map, and its values are the registered events, copied into a
        // Haxe array.
        return TypeTool.toHxArray(this.eventListener.values());
    }

    @Override
    public haxe.root.Array<Command> getRegisteredCommands() {
        return TypeTool.toHxArray(this.commandHandler.getCommands(pluginNameCapitals));
    }

    /**
     * 
     * @return A valid namespaced key
     */
    private static NamespacedKey getNamespacedKeyFor(final Recipe hxRecipe) {
        // The key text is the holder's name, "-recipe-", then the Haxe recipe's hashCode; e.g.
        // hash 12345 gives "<holder name>-recipe-12345". Two recipe objects with equal hashCode
        // therefore get the same key.
        return new NamespacedKey(HaxePluginHolder.getInstance(), HaxePluginHolder.getInstance().getName() + "-recipe-" + hxRecipe.hashCode());
    }

    @Override
    public boolean registerShapedRecipe(final ShapedRecipe shapedRecipe) {
        // Only the first element decides the item type, while count() supplies the stack amount.
        final ArrayAdaptable<Item> result = new ArrayAdaptable<>(shapedRecipe.getResult());

        final Material resultMat = TypeTool.getMaterial(result.at(0).getName());
        if(resultMat == null) {
            return false;
        }

        final int matrixRowSize = 3;
        // Flat row-major copy of the 3x3 grid: cell (row i, column ii) sits at index i*3+ii.
        final Material[] craftingMatrix = new Material[matrixRowSize * matrixRowSize];
        // Each row string grows by exactly one character per column, so every row ends up three
        // characters long.
        String[] strCraftingMatrix = new String[]{"", "", ""};
        for(int i = 0; i < matrixRowSize; i++) {
            for(int ii = 0; ii < matrixRowSize; ii++) {
                // The ingredient matrix must offer three rows of three readable entries; a null
                // entry marks an empty slot.
                final ArrayAdaptable<haxe.root.Array<String>> ingredientMatrix = new ArrayAdaptable<>(shapedRecipe.getIngredientMatrix());
                final String ingredientMatName = ingredientMatrix.at(i).__get(ii);
                if(ingredientMatName == null) {
                    // A space in a Bukkit shape row means an empty slot, and it gets no ingredient
                    // mapping below.
                    strCraftingMatrix[i] += " ";
                } else {
                    final Material ingredientMat = TypeTool.getMaterial(ingredientMatName);
                    if(ingredientMat == null) {
                        return false;
                    }

                    // each filled slot gets its own shape letter, starting at 'A'
                    strCraftingMatrix[i] += (char) ('A' + i * matrixRowSize + ii);
                    // Row 1, column 2 gets 'A'+1*3+2 = 'F' and index 5, so no two filled cells
                    // share a letter.
                    craftingMatrix[i * matrixRowSize + ii] = ingredientMat;
                }
            }
        }

        // A null stack ends the method with false before any key is made or recipe built.
        ItemStack resultIs = TypeTool.hxItemToItemStack(result.at(0), result.count());
        if(resultIs == null) {
            return false;
        }
        resultIs = resultIs.clone(); // an adapter item gives its own stack, without the amount
        resultIs.setAmount(result.count());

        final NamespacedKey key = getNamespacedKeyFor(shapedRecipe);
        final org.bukkit.inventory.ShapedRecipe bRecipe = new org.bukkit.inventory.ShapedRecipe(key, resultIs);
        // The three rows built above form the recipe shape, so every filled cell's letter appears
        // exactly once.
        bRecipe.shape(strCraftingMatrix[0], strCraftingMatrix[1], strCraftingMatrix[2]);
        for(int i = 0; i < matrixRowSize; i++) {
            for(int ii = 0; ii < matrixRowSize; ii++) {
                if(craftingMatrix[i * matrixRowSize + ii] != null) {
                    // charAt(ii) finds the letter given to this cell, since each row holds one
                    // character per column; null cells are skipped because a space cannot take an
                    // ingredient.
                    bRecipe.setIngredient(strCraftingMatrix[i].charAt(ii), craftingMatrix[i * matrixRowSize + ii]);
                }
            }
        }

        // Bukkit.addRecipe runs on the main thread while this thread waits, and its boolean
        // becomes the method's result.
        final boolean added = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> Bukkit.addRecipe(bRecipe));
        final String recipeLogStr = "shaped recipe " + shapedRecipe.getIngredientMatrix() + " = " + StringTool.hxItemStackToString(shapedRecipe.getResult());
        if(added) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Registered " + recipeLogStr);
        } else {
            HaxePluginHolder.getInstance().getLibraryLogger().error("Failed to add " + recipeLogStr);
        }
        return added;
    }

    @Override
    public boolean registerShapelessRecipe(final ShapelessRecipe shapelessRecipe) {
        final ArrayAdaptable<Item> result = new ArrayAdaptable<>(shapelessRecipe.getResult());
        // Here the stack amount is the length of the result array, and only its first element is
        // turned into the item.
        ItemStack resultIs = TypeTool.hxItemToItemStack(result.at(0), shapelessRecipe.getResult().length);
        if(resultIs == null) {
            return false;
        }
        resultIs = resultIs.clone(); // an adapter item gives its own stack, without the amount
        resultIs.setAmount(shapelessRecipe.getResult().length);

        final NamespacedKey key = getNamespacedKeyFor(shapelessRecipe);
        final org.bukkit.inventory.ShapelessRecipe bShapelessRecipe = new org.bukkit.inventory.ShapelessRecipe(key, resultIs);
        // Each ingredient name adds one ingredient, so repeated names count as repeated items. An
        // unknown name returns false, leaving the partly built recipe unused and never sent to the
        // server.
        for(int i = 0; i < shapelessRecipe.getIngredientMatrix().length; i++) {
            final ArrayAdaptable<String> ingredientMatrix = new ArrayAdaptable<>(shapelessRecipe.getIngredientMatrix());
            final Material ingredientMat = TypeTool.getMaterial(ingredientMatrix.at(i));
            if(ingredientMat == null) {
                return false;
            }
            bShapelessRecipe.addIngredient(ingredientMat);
        }
        // Same blocking main-thread hand-off as for shaped recipes.
        final boolean added = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> Bukkit.addRecipe(bShapelessRecipe));
        final String recipeLogStr = "shapeless recipe " + shapelessRecipe.getIngredientMatrix() + " = " + StringTool.hxItemStackToString(result.adapted());
        if(added) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Registered " + recipeLogStr);
        } else {
            HaxePluginHolder.getInstance().getLibraryLogger().error("Failed to add " + recipeLogStr);
        }
        return added;
    }

    @Override
    public boolean registerEvent(Event event) {
        // True only when the event was absent, add reports success and the listener is non-empty
        // afterwards; otherwise false.
        if(!eventListener.containsValue(event)) {
            if(eventListener.add(event)) {
                return !eventListener.isEmpty();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean unregisterEvent(Event event) {
        // Matches by name, not identity. Once an entry is removed, the loop returns at once, and
        // the recursive call starts a fresh pass. So every entry with that name is gone before
        // true comes back.
        for(final String key : this.eventListener.keySet()) {
            final Event ev = this.eventListener.get(key);
            if(ev.getName().equals(event.getName())) {
                this.eventListener.remove(key);
                HaxePluginHolder.getInstance().getLibraryLogger().log("Event " + event.getName() + " should be unregistered");
                this.unregisterEvent(event);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean registerCommand(Command command) {
        // Same rule as registerEvent: true only for a new command that was added, checked against
        // this plugin's own commands.
        if(!commandHandler.contains(pluginNameCapitals, command)) {
            if(commandHandler.add(pluginNameCapitals, command)) {
                return !commandHandler.isEmpty(pluginNameCapitals);
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean unregisterCommand(Command command) {
        // Removes the stored command object found by name, then recurses until no command with
        // that name remains for this plugin.
        for(final Command com : commandHandler.getCommands(pluginNameCapitals)) {
            if(com.getName().equals(command.getName())) {
                commandHandler.remove(pluginNameCapitals, com);
                HaxePluginHolder.getInstance().getLibraryLogger().log("Command " + command.getName() + " should be unregistered");
                this.unregisterCommand(command);
                return true;
            }
        }
        return false;
    }
}
