// Stand-in for the Bukkit API's server, and for a Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final File folder;
	private final YamlConfiguration permissions;

	public Server(File folder) {
		this.folder = folder;
		this.permissions = YamlConfiguration.loadConfiguration(new File(folder, "permissions.yml"));
		Bukkit.server = this;
	}

	// Loads and enables the plugin of a jar, or of a folder of classes.
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new PluginCommand());
		}
		plugin.onLoad();
		plugin.onEnable();
		return plugin;
	}

	// A line "<player>: <command>" is typed by that player, any other line at the console.
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split(": ", 2);
			try {
				dispatchCommand(parts.length < 2 ? console : new Player(parts[0], permissions.getStringList(parts[0])), parts[parts.length - 1]);
			} catch (RuntimeException e) {
				System.out.println("An internal error occurred: " + e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.load(new File(args[0]));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
		plugin.onDisable();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	// The game's own commands are not rebuilt: they are printed.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println(sender.getName() + " ran: " + line);
			return true;
		}
		// An executor's RuntimeException reaches run() unchanged here, whereas Bukkit's dispatch
		// wraps it in a CommandException.
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
