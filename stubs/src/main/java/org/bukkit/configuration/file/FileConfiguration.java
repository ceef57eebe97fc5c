// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(InputStream yaml) {
        Map<String, Object> loaded = new Yaml().load(yaml);
        values = loaded == null ? Map.of() : loaded;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
