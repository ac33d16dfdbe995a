/*
 * Keeps the plugin's YAML configuration as static state shared by the listeners, the API and the
 * main plugin class. Config is loaded from plugins/FriendlyServer/config.yml once, when this class
 * initializes. saveConfig writes that in-memory copy back to the file.
 */
package de.fenrivex.server.config;

import de.fenrivex.server.utils.PrintState;
import de.fenrivex.server.utils.Printers;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	
	public static File ConfigFile = new File("plugins//FriendlyServer", "config.yml");
	public static File ConfigFileData = new File("plugins//FriendlyServer", "data.yml");
	public static YamlConfiguration Config = YamlConfiguration.loadConfiguration(ConfigFile);

	public static void saveConfig() throws IOException {
		try {
			Config.save(ConfigFile);
		} catch (IOException e) {
			Printers.printMessage(PrintState.ERROR, "An error occurred while saving config§8: §c");
			e.printStackTrace();
		}
	}
}
