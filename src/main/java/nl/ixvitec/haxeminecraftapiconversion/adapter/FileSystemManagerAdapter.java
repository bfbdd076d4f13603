/*
 * Gives a plugin paths under its data folder and opens its yml and ini files there. File errors
 * are logged to the plugin's logger rather than thrown.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import java.io.File;
import java.io.IOException;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.FileSystemManager;
import nl.ixvitec.minecraft_api.KeyValueFile;
import nl.ixvitec.minecraft_api.NestableKeyValueFile;
import nl.ixvitec.minecraft_api.implementation.adapter.IniKeyValueFileAdapter;

/**
 * Gives a plugin the files in its data folder.
 * The file extension and default value are not used: yml files end in .yml and ini files in .ini.
 */
public class FileSystemManagerAdapter extends InterfaceImplementable implements FileSystemManager {
    private final File dataFolder;
    private final String pluginName;
    private final LoggerAdapter logger;
    private final ConsoleLoggerAdapter consoleLogger;

    public FileSystemManagerAdapter(File dataFolder, String pluginName, LoggerAdapter logger, ConsoleLoggerAdapter consoleLogger) {
        this.dataFolder = dataFolder;
        this.pluginName = pluginName;
        this.logger = logger;
        this.consoleLogger = consoleLogger;
    }

    @Override
    public Array<String> getDataFolderPath(Array<String> nestedFolderNames) {
        // The absolute path is split on both kinds of slash. For example, /srv/plugins/Foo gives
        // "", "srv", "plugins", "Foo", with the leading empty part kept, and nested names
        // ["config"] are appended after Foo. A null array of nested names gives the data folder
        // alone.
        Array<String> path = TypeTool.toHxArray(dataFolder.getAbsolutePath().split("/|\\\\"));
        for (int i = 0; nestedFolderNames != null && i < nestedFolderNames.length; i++) {
            path.push(nestedFolderNames.__get(i));
        }
        return path;
    }

    @Override
    public String getPathSeparator() {
        // The platform separator, although getDataFolderPath splits on both kinds of slash.
        return File.separator;
    }

    @Override
    public String getLineSeparator() {
        return System.lineSeparator();
    }

    @Override
    public NestableKeyValueFile getYmlFile(String fileName, Array<String> filePath, String fileExtension, Object defaultValue) {
        try {
            // The extension and default value arguments are ignored and a null path is passed on
            // as null. An IOException is logged and gives null, so callers must check the result.
            return new YmlFileAdapter(filePath == null ? null : TypeTool.toNativeStringArray(filePath), fileName, null, false, consoleLogger, dataFolder);
        } catch (IOException ex) {
            logger.error("Could not open " + fileName + "." + YmlFileAdapter.FILE_EXTENSION + " of " + pluginName + ": " + ex.getMessage());
            return null;
        }
    }

    @Override
    public KeyValueFile<String> getIniFile(String fileName, Array<String> filePath, String fileExtension, Object defaultValue) {
        // The ini adapter gets this manager so it can resolve its path through it. No IOException
        // is caught here.
        return new IniKeyValueFileAdapter(fileName, this, filePath);
    }
}
