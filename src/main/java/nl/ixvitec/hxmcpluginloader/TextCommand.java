/*
 * Base for commands that only send text. Console and player senders both reach tellSuccess with
 * the sender as receiver, arguments are ignored, and block or game-object senders produce nothing.
 * Subclasses supply the message in tellSuccess.
 */
package nl.ixvitec.hxmcpluginloader;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;

abstract class TextCommand extends InterfaceImplementable implements Command
{
    protected abstract void tellSuccess(MessageReceiver messageReceiver);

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
    public void executeByBlock(Block block, Array array)
    {

    }

    @Override
    public void executeByGameObject(GameObject gameObject, Array array)
    {

    }
}
