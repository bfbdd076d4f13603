/*
 * The load command loads a Haxe plugin by name through the plugin holder and enables it. It
 * answers with a warning when no plugin has that name and with an error when loading or enabling
 * throws. Console senders may always use it, players need permission level 4 or higher, and block
 * and game-object senders are ignored.
 */
package nl.ixvitec.hxmcpluginloader;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;

public class LoadPluginCommand extends InterfaceImplementable implements Command
{
    private void execute(String pluginName, MessageReceiver executor)
    {
        try
        {
            // A null result means no plugin matched the name, and enabling is attempted only for a
            // non-null gate.
            Gate gate = HaxePluginHolder.getInstance().loadPluginByName(pluginName);
            if(gate == null)
            {
                executor.tell("Could not find Haxe plugin with name " + pluginName, SeverityGuideline.Warning);
            }
            else
            {
                HaxePluginHolder.getInstance().enablePlugin(gate);
            }
        }
        catch (Exception ex)
        {
            executor.tell("Could not load Haxe plugin with name " + pluginName, SeverityGuideline.Error);
            ex.printStackTrace();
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
            // Only the first argument is used; any further arguments are ignored.
            execute(arguments.__get(0), executor);
        }
    }

    @Override
    public void executeByPlayer(Player executor, Array<String> arguments)
    {
        // Players below level 4 get a notice, and nothing is loaded.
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
        return "load";
    }
}
