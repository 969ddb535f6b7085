/*
 * Copies the bundled config.yml and lang.yml into the data folder and loads both into shared
 * fields on enable. It also registers CCCommand as the executor of combocommand, which reaches
 * those fields through the static getPlugin.
 */
package ru.ixbevia.cc;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CCMain extends JavaPlugin {
	private static CCMain plugin = null;
	public File configFile;
	public File languageFile;
	public FileConfiguration config;
	public FileConfiguration languageConfig;

	public static CCMain getPlugin(){
		return plugin;
	}

	public void onLoad(){
		// false keeps a file that already exists, so user edits survive restarts.
		saveResource("config.yml", false);
		saveResource("lang.yml", false);
		getLogger().info("Loaded!");
	}

	public void onEnable() {
		// Set only here, so getPlugin returns null until the plugin is enabled.
		CCMain.plugin = this;
		this.configFile = new File(getDataFolder().getAbsolutePath(), "config.yml");
		this.languageFile = new File(getDataFolder().getAbsolutePath(), "lang.yml");
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
		this.languageConfig = YamlConfiguration.loadConfiguration(this.languageFile);
		getServer().getPluginCommand("combocommand").setExecutor(new CCCommand());
		getLogger().info("Enabled!");
	}

	public void onDisable() {
		getLogger().info("Disabled!");
	}
}
