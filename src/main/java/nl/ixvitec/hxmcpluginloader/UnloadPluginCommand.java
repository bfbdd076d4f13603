/*
 * The unload command finds a loaded Haxe plugin by exact, case-sensitive name and removes it
 * through the plugin holder by unregistering, disabling and then unloading it. It reads the
 * current loaded-plugin map through a Callable on each run. Console senders may always use it,
 * players need permission level 4 or higher, and block or game-object senders are ignored.
 */
package nl.ixvitec.hxmcpluginloader;

import haxe.root.Array;

import java.util.Map;
import java.util.concurrent.Callable;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;

public class UnloadPluginCommand extends InterfaceImplementable implements Command
{
    private final Callable<Map<Gate, PluginAdapter>> loadedPluginsGetter;

    public UnloadPluginCommand(Callable<Map<Gate, PluginAdapter>> loadedPluginsGetter)
    {
        this.loadedPluginsGetter = loadedPluginsGetter;
    }

    private void execute(String pluginName, MessageReceiver executor)
    {
        try
        {
            // Only the first entry whose name matches is removed. The method returns right after
            // it, which skips the not-found notice.
            for(Map.Entry<Gate, PluginAdapter> entry : loadedPluginsGetter.call().entrySet())
            {
                if(entry.getValue().getName().equals(pluginName))
                {
                    // The same Gate key is passed to all three holder calls, in this order.
                    HaxePluginHolder.getInstance().unregisterPlugin(entry.getKey());
                    HaxePluginHolder.getInstance().disablePlugin(entry.getKey());
                    HaxePluginHolder.getInstance().unloadPlugin(entry.getKey());
                    return;
                }
            }
            executor.tell("Could not find a loaded Haxe plugin named " + pluginName, SeverityGuideline.Notice);
        }
        catch (Exception e)
        {
            // Failures from the getter or the holder are rethrown unchecked, and the sender gets
            // no message.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void executeByConsole(ConsoleLogger executor, Array<String> arguments)
    {
        if(arguments.length <= 0)
        {
            executor.tell("Please specify a plugin name", SeverityGuideline.Notice);
        }
        else
        {
            // Only the first argument is taken as the plugin name.
            execute(arguments.__get(0), executor);
        }
    }

    @Override
    public void executeByPlayer(Player executor, Array<String> arguments)
    {
        // Players below level 4 get a notice, and nothing is unloaded.
        if(executor.getPermissionLevel() >= 4)
        {
            if(arguments.length <= 0)
            {
                executor.tell("Please specify a plugin name", SeverityGuideline.Notice);
            }
            else
            {
                execute(arguments.__get(0), executor);
            }
        }
        else
        {
            executor.tell("You lack the required permission for this command", SeverityGuideline.Notice);
        }
    }

    @Override
    public void executeByBlock(Block executor, Array<String> arguments) {}

    @Override
    public void executeByGameObject(GameObject executor, Array<String> arguments) {}

    @Override
    public String getName()
    {
        return "unload";
    }
}
