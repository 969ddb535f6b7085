// Stand-in for the Bukkit API: settings as nested sections, a path such as "a.b" naming key b in section a.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	Map<Object, Object> root = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	private Map<Object, Object> section(String[] keys, boolean create) {
		Map<Object, Object> map = root;
		for (int i = 0; map != null && i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map) && create) {
				map.put(keys[i], child = new LinkedHashMap<>());
			}
			map = child instanceof Map ? (Map<Object, Object>) child : null;
		}
		return map;
	}

	private Object get(String path) {
		String[] keys = path.split("\\.");
		Map<Object, Object> map = section(keys, false);
		return map == null ? null : map.get(keys[keys.length - 1]);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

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

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> map = section(keys, value != null);
		if (value != null) {
			map.put(keys[keys.length - 1], value);
		} else if (map != null) {
			map.remove(keys[keys.length - 1]);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, out);
		}
	}
}
