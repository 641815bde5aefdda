// Stand-in for the Bukkit API: a configuration read from a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration, and so does a broken one, after printing why. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				Object data = new Yaml().load(in);
				if (data instanceof Map) {
					cfg.root = (Map<Object, Object>) data;
				}
			} catch (Exception e) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return cfg;
	}
}
