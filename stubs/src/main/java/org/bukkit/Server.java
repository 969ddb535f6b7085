// Stand-in for the Bukkit API's server, and for a Minecraft server.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public class Server {
	final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE");

	public Server() {
		Bukkit.server = this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	// A command no plugin declares belongs to the game, which is not rebuilt: it is printed.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println(sender.getName() + " ran: " + line);
			return true;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
