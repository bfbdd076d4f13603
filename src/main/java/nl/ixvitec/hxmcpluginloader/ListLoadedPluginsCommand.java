/*
 * A text command named plugins that reports how many Haxe plugins are loaded and lists their
 * names. It reads the loaded-plugin map through a Callable on each run, so the listing reflects
 * the current state.
 */
package nl.ixvitec.hxmcpluginloader;

import haxe.root.Array;

import java.util.Map;
import java.util.concurrent.Callable;

import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;

class ListLoadedPluginsCommand extends TextCommand
{
    /**
     * Queried on every execution rather than read once at construction.
     */
    private final Callable<Map<Gate, PluginAdapter>> loadedPluginsGetter;

    public ListLoadedPluginsCommand(Callable<Map<Gate, PluginAdapter>> loadedPluginsGetter)
    {
        this.loadedPluginsGetter = loadedPluginsGetter;
    }

    private String[] getLoadedPluginNames()
    {
        try
        {
            Map<Gate, PluginAdapter> loadedPlugins = loadedPluginsGetter.call();
            // Names are collected in the map's value iteration order; an empty map yields an empty
            // array and a count of zero.
            String[] loadedPluginNames = new String[loadedPlugins.size()];
            int i = 0;
            for (PluginAdapter loadedPlugin : loadedPlugins.values())
            {
                loadedPluginNames[i] = loadedPlugin.getName();
                i++;
            }
            return loadedPluginNames;
        }
        catch (Exception e)
        {
            // Any failure of the getter is rethrown unchecked, so the receiver gets no message.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void tellSuccess(MessageReceiver messageReceiver)
    {
        String[] pluginNames = getLoadedPluginNames();
        // Example: two plugins A and B give "Haxe plugins (2): A, B".
        messageReceiver.tell("Haxe plugins (" + pluginNames.length + "): " + String.join(", ", pluginNames), SeverityGuideline.Notice);
    }

    @Override
    public void executeByConsole(ConsoleLogger consoleLogger, Array array)
    {
        tellSuccess(consoleLogger);
    }

    @Override
    public void executeByPlayer(Player player, Array array)
    {
        tellSuccess(player);
    }

    @Override
    public void executeByBlock(Block block, Array array) {}

    @Override
    public void executeByGameObject(GameObject gameObject, Array array) {}

    @Override
    public String getName()
    {
        return "plugins";
    }
}
