// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration in YAML; its header is the comment lines at the top of the file. */
public class YamlConfiguration extends FileConfiguration {
    private static final String COMMENT_PREFIX = "# ";

    /** The file's configuration; empty when the file is missing or cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ex) {
                Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
            }
        }
        return config;
    }

    public void loadFromString(String contents) {
        List<String> header = new ArrayList<>();
        for (String line : contents.split("\n", -1)) {
            if (!line.startsWith(COMMENT_PREFIX.trim())) {
                break;
            }
            header.add(line.startsWith(COMMENT_PREFIX) ? line.substring(COMMENT_PREFIX.length()) : "");
        }
        options().header(header.isEmpty() ? null : String.join("\n", header));
        Object data = new Yaml().load(contents);
        if (data instanceof Map) {
            addMap((Map<?, ?>) data);
        }
    }

    @Override
    public String saveToString() {
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n", -1)) {
                text.append(line.isEmpty() ? COMMENT_PREFIX.trim() : COMMENT_PREFIX + line).append('\n');
            }
        }
        Map<String, Object> values = toMap();
        if (!values.isEmpty()) {
            DumperOptions dumperOptions = new DumperOptions();
            dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            text.append(new Yaml(dumperOptions).dump(values));
        }
        return text.toString();
    }
}
