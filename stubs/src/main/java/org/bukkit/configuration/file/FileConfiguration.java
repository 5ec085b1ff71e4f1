// Stand-in for Bukkit's FileConfiguration: a tree of YAML values addressed by dotted paths, with
// defaults that reads fall back to. YAML is read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	public static class Options {
		private boolean copyDefaults;

		/** With true, getKeys and save take in the default keys too. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		Object value = root;
		for (String part : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Creates the sections on the way; a null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < parts.length - 1; i++) {
			if (!(section.get(parts[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(parts[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(parts[i]);
		}
		if (value == null) {
			section.remove(parts[parts.length - 1]);
		} else {
			section.put(parts[parts.length - 1], value instanceof Map ? tree(value) : value);
		}
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** The items of a list as texts; an empty list for anything else. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** Every path, sections included when deep. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		if (options.copyDefaults && defaults != null) {
			keys.addAll(defaults.getKeys(deep));
		}
		keys(root, "", deep, keys);
		return keys;
	}

	private static void keys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<?, ?> e : section.entrySet()) {
			keys.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map) {
				keys(((Map<?, ?>) e.getValue()), prefix + e.getKey() + ".", deep, keys);
			}
		}
	}

	public void load(String file) throws IOException, InvalidConfigurationException {
		load(new File(file));
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object loaded = new Yaml().load(contents);
			root = loaded instanceof Map ? tree(loaded) : new LinkedHashMap<String, Object>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public String saveToString() {
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> values = root;
		if (options.copyDefaults && defaults != null) {
			values = tree(defaults.root);
			merge(values, root);
		}
		return new Yaml(dump).dump(values);
	}

	/** Creates missing parent folders. */
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	/** A deep copy of a map, its keys made texts. */
	private static Map<String, Object> tree(Object map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) map).entrySet()) {
			copy.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? tree(e.getValue()) : e.getValue());
		}
		return copy;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (into.get(e.getKey()) instanceof Map && e.getValue() instanceof Map) {
				merge((Map<String, Object>) into.get(e.getKey()), (Map<String, Object>) e.getValue());
			} else {
				into.put(e.getKey(), e.getValue() instanceof Map ? tree(e.getValue()) : e.getValue());
			}
		}
	}
}
