/*
 * Wraps one YAML file on disk as a Bukkit YamlConfiguration. Its location comes from a data
 * folder, optional subfolders and a name converted to lower case. Callers address values by arrays
 * of path words, which getYmlPath joins with the configuration's path separator before each get,
 * set, isSet or section check. When autoSave is on, set and setHeader write the whole file through
 * save right away; otherwise the caller must call save. With logging enabled, each step is printed
 * to standard output with the file name as a prefix.
 */
package nl.ixvitec.slickBukkitYml;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("unused")
public class BukkitYmlFile {
    
    /**
     * Read from the loaded configuration's options, so joins and splits here match the
     * configuration's own path handling; Key also rejects path words that contain it.
     */
    final char pathSeparator;
    private final File file;
    private final FileConfiguration config;
    private boolean autoSave;
    private boolean logging = false;
    
    /**
     * Logging is set first so the renaming steps already log, but file is still unassigned then,
     * so those lines carry the prefix UnknownFile. Non-null subfolder entries are rewritten inside
     * the caller's own array. Example with '/' as separator: folder /data, subFolders {"My Stuff"}
     * and name "PlayerData" give /data/my_stuff/player-data.yml. A null name falls back to the
     * class name, giving bukkit-yml-file.yml.
     */
    public BukkitYmlFile(File dataFolder, String[] subFolders, String name, boolean autoSave, boolean logging) throws IOException {
        this.setLogging(logging);
        this.setAutoSave(autoSave);
        
        if (name == null) {
            name = this.getClass().getSimpleName();
        }
        if (subFolders == null) {
            subFolders = Key.NO_PATH;
        }
        for (int i = 0; i < subFolders.length; ++i) {
            if (subFolders[i] != null) {
                subFolders[i] = refactorNameLogging(subFolders[i], '_');
            }
        }
        this.file = new File(dataFolder.getCanonicalPath() + getFileSystemPath(subFolders) + refactorNameLogging(name, '-') + ".yml");
        // A missing file loads as an empty configuration.
        this.config = YamlConfiguration.loadConfiguration(this.file);
        config.options().copyDefaults(false);
        this.pathSeparator = this.config.options().pathSeparator();
        log("Constructed " + this.file.getCanonicalPath());
    }
    
    public BukkitYmlFile(File dataFolder, String[] subFolders, String name, boolean autoSave, boolean logging, String header) throws IOException {
        this(dataFolder, subFolders, name, autoSave, logging);
        this.setHeader(header);
    }
    
    public boolean isLogging() {
        return this.logging;
    }
    
    public void setLogging(boolean logging) {
        this.logging = logging;
    }
    
    public String getName() {
        if (this.file == null) {
            return "";
        }
        return this.file.getName();
    }
    
    /**
     * Logs each key indented, with a line break after the last one, then returns a fresh key set
     * from the configuration; deep also lists nested keys as full paths.
     */
    public Set<String> getKeys(boolean deep) {
        log("Got keys:");
        int i = 0;
        for (String key : config.getKeys(deep)) {
            String log = "   " + key;
            if (i == config.getKeys(deep).size() - 1) {
                log += (System.lineSeparator());
            }
            log(log);
            i++;
        }
        return config.getKeys(deep);
    }
    
    public void setHeader(String header) {
        this.config.options().header(header);
        log("Set header to '" + header + "'");
        if (this.autoSaves()) {
            this.save();
        }
    }
    
    public String getHeader() {
        log("Got header " + this.config.options().header());
        return this.config.options().header();
    }
    
    public boolean autoSaves() {
        return this.autoSave;
    }
    
    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }
    
    /**
     * An IOException is printed and reported as false rather than thrown, so callers that ignore
     * the result won't see a failed write.
     */
    public boolean save() {
        try {
            this.config.save(this.file);
            log("Saved");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            log("Failed to save");
            return false;
        }
    }
    
    /**
     * Example with '.' as separator: {"a","b","c"} becomes "a.b.c"; an empty array gives the empty
     * string.
     */
    public String getYmlPath(String[] sepWords) {
        final StringBuilder path = new StringBuilder(2 * sepWords.length);
        for (int i = 0; i < sepWords.length; ++i) {
            path.append(sepWords[i]);
            if (i < sepWords.length - 1) {
                path.append(this.pathSeparator);
            }
        }
        return path.toString();
    }
    
    /**
     * Reverses getYmlPath. It counts separators to size the array, then cuts off one word per
     * separator. Example with '.': "a..b" gives {"a", "", "b"} and "a." gives {"a", ""}.
     */
    public String[] getSepWords(String ymlPath) {
        int separators = 0;
        for (char c : ymlPath.toCharArray()) {
            if (c == this.pathSeparator) {
                ++separators;
            }
        }
        final String[] sepWords = new String[separators + 1];
        int i = 0;
        log(ymlPath + " has " + separators + " separators (" + this.pathSeparator + ")");
        while (ymlPath.indexOf(this.pathSeparator) >= 0) {
            final String sepWord = ymlPath.substring(0, ymlPath.indexOf(this.pathSeparator));
            ymlPath = ymlPath.substring(ymlPath.indexOf(this.pathSeparator) + 1, ymlPath.length());
            log("Added sep word " + sepWord);
            sepWords[i] = sepWord;
            ++i;
        }
        sepWords[i] = ymlPath;
        log("SepWords: " + Arrays.toString(sepWords));
        return sepWords;
    }
    
    /**
     * Starts and ends with the separator and skips null entries, so a file name can be appended
     * directly; e.g. {"x", null, "y"} gives /x/y/ with '/' as separator. An empty array gives just
     * the separator, null gives the empty string.
     */
    public static String getFileSystemPath(String[] folders) {
        if (folders == null) {
            return "";
        }
        final StringBuilder foldersPath = new StringBuilder(folders.length * 3);
        foldersPath.append(File.separator);
        for (final String s : folders) {
            if (s == null) continue;
            foldersPath.append(s);
            foldersPath.append(File.separator);
        }
        return foldersPath.toString();
    }
    
    protected Object get(String[] sepWords, boolean logable) {
        if (logable) {
            log("Got " + config.get(getYmlPath(sepWords)) + " from " + getYmlPath(sepWords));
        }
        return this.config.get(this.getYmlPath(sepWords));
    }
    
    /**
     * Saves before reading back, then reports whether the value now at the path equals the one
     * given; setting null counts as success when nothing remains there.
     */
    protected boolean set(String[] sepWords, Object value) {
        final String ymlPath = this.getYmlPath(sepWords);
        this.config.set(ymlPath, value);
        this.log("Set " + value + " to " + ymlPath);
        if (this.autoSaves()) {
            this.save();
        }
        final Object setVal = this.config.get(ymlPath);
        return (setVal == null && value == null) || (setVal != null && setVal.equals(value));
    }
    
    protected boolean isSet(String[] sepWords) {
        return this.config.isSet(this.getYmlPath(sepWords));
    }
    
    protected boolean isSection(String[] sepWords) {
        return this.config.isConfigurationSection(this.getYmlPath(sepWords));
    }
    
    protected static String refactorFileName(String name) {
        return refactorName(name, '-');
    }
    
    protected static String refactorFolderName(String name) {
        return refactorName(name, '_');
    }
    
    /**
     * Replaces spaces with the given character and lowercases every character. It also puts that
     * character before each uppercase letter that is not first and not already preceded by it;
     * e.g. "MyFile Name" with '-' becomes "my-file-name".
     */
    private static String refactorName(String name, final char space) {
        name = name.replaceAll(" ", String.valueOf(space));
        final char[] nameChars = name.toCharArray();
        final StringBuilder newName = new StringBuilder(nameChars.length * 2);
        for (int i = 0; i < nameChars.length; ++i) {
            final boolean firstChar = i < 1;
            if (Character.isUpperCase(nameChars[i]) && !firstChar && nameChars[i - 1] != space) {
                newName.append(space);
            }
            newName.append(Character.toLowerCase(nameChars[i]));
        }
        return newName.toString();
    }
    
    protected void log(String msg) {
        if (!this.logging) {
            return;
        }
        String name = this.getName();
        if (name == null || name.isEmpty()) {
            name = "UnknownFile";
        }
        System.out.println("[" + name + "] " + msg);
    }
    
    private String refactorNameLogging(final String name, final char space) {
        final String newName = refactorName(name, space);
        this.log("Refactored '" + name + "' to '" + newName + "'");
        return newName;
    }
}
