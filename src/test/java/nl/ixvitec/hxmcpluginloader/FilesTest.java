/*
 * Tests the files a Haxe plugin gets from its FileSystemManager, in its data folder under the test
 * server's plugins folder. Each part writes values through one file object, saves it, then asks
 * the manager for the same file again and reads the values back. YML files nest dotted keys, while
 * INI files keep keys in named sections.
 */
package nl.ixvitec.hxmcpluginloader;

import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static nl.ixvitec.hxmcpluginloader.TestServer.words;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import haxe.ds.StringMap;

import java.io.File;

import nl.ixvitec.minecraft_api.FileSystemManager;
import nl.ixvitec.minecraft_api.KeyValueFile;
import nl.ixvitec.minecraft_api.NestableKeyValueFile;
import nl.ixvitec.minecraft_api.implementation.adapter.IniKeyValueFileAdapter;

import org.junit.jupiter.api.Test;

/** A Haxe plugin's files, in its data folder beside the loader's. */
class FilesTest {

    @Test
    void ymlAndIniFilesAreSavedInTheDataFolderAndReadBack() {
        FileSystemManager files = probe().getFileSystemManager();
        File dataFolder = new File(TestServer.FOLDER, "plugins/Probe");
        // The data folder path comes back as Haxe path parts; joined with the manager's separator
        // they must equal the absolute path of plugins/Probe/maps.
        assertEquals(new File(dataFolder, "maps").getAbsolutePath(), files.getDataFolderPath(words("maps")).join(files.getPathSeparator()));

        NestableKeyValueFile yml = files.getYmlFile("Settings", null, "yml", null);
        assertTrue(yml.setValue("spawn.height", 64));
        assertTrue(yml.setValueByNestedKey(words("spawn", "world"), "world"));
        assertTrue(yml.setValue("friends", words("Bob", "Cid")));
        // getKeys lists top-level keys only, so "spawn.height" and "spawn.world" share one entry,
        // spawn, while getNestedKeys lists each leaf path.
        assertEquals("[spawn,friends]", yml.getKeys().toString());
        assertEquals("[[spawn,height],[spawn,world],[friends]]", yml.getNestedKeys().toString());
        assertTrue(yml.save());
        NestableKeyValueFile ymlOnDisk = files.getYmlFile("Settings", null, "yml", null);
        assertEquals(64, ymlOnDisk.getValueByNestedKey(words("spawn", "height")));
        assertEquals("world", ymlOnDisk.getValue("spawn.world"));
        assertEquals("[Bob,Cid]", ymlOnDisk.getValue("friends").toString());
        // The name "Settings" is expected to be stored lower-cased, as settings.yml.
        assertEquals(new File(dataFolder, "settings.yml").getAbsolutePath(), ymlOnDisk.getFilePath().join(File.separator));

        KeyValueFile<String> ini = files.getIniFile("config", null, "ini", null);
        assertTrue(ini.setValue("name", "Probe"));
        StringMap<String> server = new StringMap<>();
        server.set("port", "25565");
        // addSection belongs to the INI adapter rather than to KeyValueFile, hence the cast.
        assertTrue(((IniKeyValueFileAdapter) ini).addSection("server", server));
        assertTrue(ini.save());
        IniKeyValueFileAdapter iniOnDisk = (IniKeyValueFileAdapter) files.getIniFile("config", null, "ini", null);
        assertEquals("Probe", iniOnDisk.getValue("name"));
        // getValue finds "port" inside the server section, and getKeys merges top-level and
        // section keys.
        assertEquals("25565", iniOnDisk.getValue("port"));
        assertEquals("[name,port]", iniOnDisk.getKeys().toString());
        assertEquals("[server]", iniOnDisk.getSectionNames().toString());
        // A section that does not exist yields an empty key array and content without entries, not
        // a failure.
        assertEquals(0, iniOnDisk.getSectionKeys("client").length);
        assertNull(iniOnDisk.getSectionContent("client").get("port"));
        assertEquals("config", iniOnDisk.getName());

        NestableKeyValueFile bars = files.getYmlFile("bars-config", words("sub folder"), "yml", null);
        assertTrue(bars.save());
        // The space in the folder name is expected to become an underscore, while the file name
        // keeps its case.
        assertEquals(new File(dataFolder, "sub_folder/bars-config.yml").getAbsolutePath(), bars.getFilePath().join(File.separator));
    }
}
