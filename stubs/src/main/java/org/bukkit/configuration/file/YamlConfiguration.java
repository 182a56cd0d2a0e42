// Stand-in for the Minecraft server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		LoaderOptions loaderOptions = new LoaderOptions();
		// Of the global tags, only items may be read back.
		loaderOptions.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(new Constructor(loaderOptions), new Representer(dumperOptions), dumperOptions);
	}

	@Override
	public void load(File file) throws IOException, InvalidConfigurationException {
		try(FileReader reader = new FileReader(file)) {
			Map<String, Object> loaded = yaml().load(reader);
			root = loaded == null ? new LinkedHashMap<>() : loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	@Override
	public void save(File file) throws IOException {
		// A missing parent folder makes this throw, unlike Bukkit, which creates parent folders
		// first.
		try(FileWriter writer = new FileWriter(file)) {
			yaml().dump(root, writer);
		}
	}
}
