/*
 * Dispatches the library's single prefix command to commands that are registered under
 * plugin-capitals keys. onCommand reads the first argument as a key and lists or runs that key's
 * commands. If no such key exists, it looks the argument up as one of the holder plugin's commands
 * and retries with the holder's key put in front. Matched commands run on the holder's thread
 * pool, with the rest of the arguments packed into a Haxe array and the sender wrapped by its
 * type. Register access goes through getRegisterFor, which hooks this handler onto the prefix
 * command on first use.
 */
package nl.ixvitec.haxeminecraftapiconversion.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.ConsoleLoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.BlockGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.MessageReceiver;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    // Capitals name pair with a set of commands
    private final Map<String, Set<nl.ixvitec.minecraft_api.Command>> register;
    /**
     * Becomes true once this handler is the executor of the prefix command. While the plugin.yml
     * entry is missing it stays false, and the hook is retried on each register access.
     */
    private boolean executorSet;
    /**
     * Created lazily; the constructor is private, so getInstance is the only way to reach it.
     */
    private static CommandHandler instance;

    private CommandHandler(){
        this.register = Collections.synchronizedMap(new HashMap<>());
        this.executorSet = false;
    }

    public static CommandHandler getInstance(){
        if(instance == null)
            instance = new CommandHandler();

        return instance;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, org.bukkit.command.Command bCommand, String label, String[] args) {
        
        // With no arguments, false is returned so Bukkit shows the command's usage.
        if(args.length < 1){
            return false;
        }else if(register.containsKey(args[0].toUpperCase())){ // Check if first arg is plugin capitals
            // A bare key, or a key followed by "commands", lists commands instead of running one.
            // For example, "/<prefix> abc commands" lists the usages registered under ABC.
            if(args.length < 2 || args[1].equalsIgnoreCase("commands")){ // No command given
                boolean pluginExists = false;
                String sendMessage = "The following commands are available";

                String[] availableCommandUsages;

                // The holder's own key lists every plugin's commands, together with a hint on how
                // to list the commands of a single plugin.
                if(args[0].equalsIgnoreCase(HaxePluginHolder.getInstance().getPluginNameCapitals())){
                    availableCommandUsages = getRegisteredCommandsUsages();
                    commandSender.sendMessage("Use \"/" + HaxePluginHolder.getInstance().getCommandsPrefix() + " <plugin name capitals> commands\" to see the available commands for the specified plugin");
                }else{
                    availableCommandUsages = getRegisteredCommandUsages(args[0].toUpperCase());
                    sendMessage += " for " + args[0].toUpperCase();
                }

                sendMessage += ":";

                // A key that is known but whose set is empty, for instance because its commands
                // were removed, gets only the fallback message below.
                if(availableCommandUsages.length > 0){
                    pluginExists = true;
                    commandSender.sendMessage(sendMessage);
                    // Usage: "/<prefix> <plugin name capitals> <command name>"
                    for(String usage : availableCommandUsages)
                        commandSender.sendMessage(usage);
                }
                if(!pluginExists){
                    commandSender.sendMessage("No command was specified but none are available, they were probably unregistered");
                }

                // Listing always counts as handled, even when there is nothing to show.
                return true;
            }else{
                boolean executed = false;
                //Execute command
                for(Command command : getRegisterFor(args[0].toUpperCase())){

                    // A command with an empty name matches any second argument. The first match in
                    // the set's iteration order wins, and the loop stops there.
                    if(command.getName().equalsIgnoreCase(args[1]) || command.getName().length() < 1){

                        // The command runs later on a pool thread, so the true returned below
                        // means it was dispatched, not that it finished.
                        HaxePluginHolder.getInstance().getThreadPool().execute(() -> {

                            HaxePluginHolder.getInstance().getLibraryLogger().log("Executing command " + command.getName() + " threaded");

                            ArrayAdaptable<String> hxArguments = new ArrayAdaptable<>();
                            // Index 0 is the plugin key and index 1 the command name, so only the
                            // rest are passed on; "/<prefix> abc heal 5" yields ["5"].
                            for(int i = 2; i < args.length; i++){
                                hxArguments.add(args[i]);
                            }
                            // Player and BlockCommandSender are checked before the general Entity
                            // case, so each gets its specific adapter. Senders of any other kind
                            // get a null game object.
                            if(commandSender instanceof Player)
                                command.executeByPlayer(new PlayerGameObjectAdapter((Player)commandSender), hxArguments.adapted());
                            else if(commandSender instanceof BlockCommandSender)
                                command.executeByBlock(new BlockGameObjectAdapter(((BlockCommandSender) commandSender).getBlock()), hxArguments.adapted());
                            else if(commandSender instanceof ConsoleCommandSender) {
                                // Stays null when the library logger has no ConsoleLoggerAdapter
                                // receiver, and the command then receives null.
                                ConsoleLoggerAdapter consoleLogger = null;
                                for (MessageReceiver mr : HaxePluginHolder.getInstance().getLibraryLogger().receivers) {
                                    if (mr instanceof ConsoleLoggerAdapter) {
                                        consoleLogger = (ConsoleLoggerAdapter) mr;
                                        break;
                                    }
                                }

                                command.executeByConsole(consoleLogger, hxArguments.adapted());
                            }
                            else if(commandSender instanceof Entity)
                                command.executeByGameObject(TypeTool.initializeProperAdapter((Entity)commandSender), hxArguments.adapted());
                            else
                                command.executeByGameObject(null, hxArguments.adapted());

                        });

                        executed = true;
                        break;
                    }
                }
                if(!executed)
                    HaxePluginHolder.getInstance().getLibraryLogger().warn("Plugin has no registered command with name " + args[1]);
                return executed;
            }
        }else{
            //Check if it's a command and what plugin it belongs to
            for(Command command : getRegisterFor(HaxePluginHolder.getInstance().getPluginNameCapitals())){
                // A first argument that names one of the holder plugin's commands is taken as
                // shorthand, so "/<prefix> heal 5" is dispatched again as "/<prefix> HOLDERKEY
                // heal 5". The getRegisterFor call above has already created the holder key, so
                // the retry takes the key branch.
                if(command.getName().equalsIgnoreCase(args[0])){
                    ArrayList<String> newArgs = new ArrayList<>();
                    newArgs.add(HaxePluginHolder.getInstance().getPluginNameCapitals());
                    Collections.addAll(newArgs, args);

                    return onCommand(commandSender, bCommand, label, newArgs.toArray(new String[0]));
                }
            }

            // Reached when the first argument is neither a known key nor one of the holder's
            // command names.
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Plugin with capitals \"" + args[0].toUpperCase() + "\" has no registered commands");
            return false;
        }
    }

    /**
     * Rejects a command that is already in the plugin's set, logging a warning. Otherwise it adds
     * the command and logs the usage line that users type. Keys are stored exactly as given, while
     * onCommand upper-cases what the user typed before looking it up.
     */
    public boolean add(String pluginNameCapitals, Command command){
        if(getRegisterFor(pluginNameCapitals).contains(command)) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Tried to register command " + command.getName() + " twice. We did not");
            return false;
        }
        else if(getRegisterFor(pluginNameCapitals).add(command)) {
            HaxePluginHolder.getInstance().getLibraryLogger().log("Registered command " + command.getName() + ". Usage: /" + HaxePluginHolder.getInstance().getCommandsPrefix() + " " + pluginNameCapitals + " " + command.getName() + " [arguments]");
            return true;
        }
        else {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not register command " + command.getName() + ". Failed to add to list");
            return false;
        }
    }

    public boolean remove(String pluginNameCapitals, Command command){
        return getRegisterFor(pluginNameCapitals).remove(command);
    }

    public Iterable<Command> getCommands(String pluginNameCapitals){
        return getRegisterFor(pluginNameCapitals);
    }

    public boolean contains(String pluginNameCapitals, Command command){
        return getRegisterFor(pluginNameCapitals).contains(command);
    }

    public boolean isEmpty(String pluginNameCapitals){
        return getRegisterFor(pluginNameCapitals).isEmpty();
    }

    /**
     * Every public accessor passes through here, so the first call also hooks the executor. An
     * unknown key gets a fresh empty HashSet that stays in the map, so even read-only calls such
     * as isEmpty or contains add keys.
     */
    protected Collection<Command> getRegisterFor(String pluginNameCapitals){
        if(!executorSet)
            executorSet = setPluginNamePrefixCommandExecutor();

        if(!register.containsKey(pluginNameCapitals))
            register.put(pluginNameCapitals, new HashSet<Command>());

        return register.get(pluginNameCapitals);
    }

    /**
     * Looks up the prefix command in the loading plugin's plugin.yml and sets this handler as its
     * executor. It returns false and logs an error when the command is not declared.
     */
    private boolean setPluginNamePrefixCommandExecutor(){
        String commandPre = HaxePluginHolder.getInstance().getCommandsPrefix();

        PluginCommand existingCommand = HaxePluginHolder.getInstance().getCommand(commandPre);

        if(existingCommand == null){
            HaxePluginHolder.getInstance().getLibraryLogger().error("Unable to register commands. Add " + commandPre + " to the loader's plugin.yml commands section.");
            return false;
        }else{
            HaxePluginHolder.getInstance().getLibraryLogger().log("Registered commands with prefix: " + commandPre);
        }
        existingCommand.setExecutor(this);
        return true;
    }

    /**
     * First counts all sets to size the array, then fills it in map order. Keys are lower-cased in
     * the output, so key ABC with command heal gives "/<prefix> abc heal".
     */
    public String[] getRegisteredCommandsUsages(){

        int length = 0;

        for(Set<Command> commands : this.register.values()){
            length += commands.size();
        }

        String[] usages = new String[length];
        int i = 0;

        for(Map.Entry<String, Set<Command>> entries : this.register.entrySet()){
            for(Command command : entries.getValue()) {
                usages[i] = "/" + HaxePluginHolder.getInstance().getCommandsPrefix() + " " + entries.getKey().toLowerCase() + " " + command.getName();
                i++;
            }
        }
        return usages;
    }

    /**
     * Uses the same format for a single key. An unknown key gets an empty entry created and yields
     * an empty array.
     */
    public String[] getRegisteredCommandUsages(String pluginNameCapitals){
        String[] usages = new String[getRegisterFor(pluginNameCapitals).size()];
        int i = 0;

        for(Command command : getRegisterFor(pluginNameCapitals)){
            usages[i] = "/" + HaxePluginHolder.getInstance().getCommandsPrefix() + " " + pluginNameCapitals.toLowerCase() + " " + command.getName();
            i++;
        }

        return usages;
    }
}
