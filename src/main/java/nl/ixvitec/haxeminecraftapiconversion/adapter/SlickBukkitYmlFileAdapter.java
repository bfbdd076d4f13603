/*
 * Extends BukkitYmlFile with constructors that pass every argument straight to the superclass, one
 * of them also taking a header. Each overridden method only calls the superclass method with the
 * same arguments, so behavior matches BukkitYmlFile and the class adds no state of its own.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.io.File;
import java.io.IOException;

import nl.ixvitec.slickBukkitYml.BukkitYmlFile;

public class SlickBukkitYmlFileAdapter extends BukkitYmlFile {

    /**
     * Any IOException from the superclass constructor propagates to the caller unchanged.
     */
    public SlickBukkitYmlFileAdapter(File dataFolder, String[] subFolders, String name, boolean autoSave, boolean logging) throws IOException {
        super(dataFolder, subFolders, name, autoSave, logging);
    }

    public SlickBukkitYmlFileAdapter(File dataFolder, String[] subFolders, String name, boolean autoSave, boolean logging, String header) throws IOException {
        super(dataFolder, subFolders, name, autoSave, logging, header);
    }

    @Override
    public Object get(String[] sepWords, boolean logable) {
        return super.get(sepWords, logable);
    }

    @Override
    public boolean set(String[] sepWords, Object value) {
        return super.set(sepWords, value);
    }

    @Override
    public boolean isSet(String[] sepWords) {
        return super.isSet(sepWords);
    }

    @Override
    public boolean isSection(String[] sepWords) {
        return super.isSection(sepWords);
    }

    @Override
    public void log(String msg) {
        super.log(msg);
    }
}
