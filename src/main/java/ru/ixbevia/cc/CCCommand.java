/*
 * Dispatches the subcommands of one plugin command. run executes a named group of stored commands,
 * add and remove edit that group in config.yml, reload rereads both YAML files, and help prints
 * text. Reply texts are looked up in the language file under "<lang>.<key>", where lang comes from
 * config.yml, and most are prefixed with Plugin_prefix. Config state lives in public fields of the
 * CCMain instance, so edits here change what later calls see, and add and remove write the file
 * back at once. Each branch returns true, so the server never prints its own usage line.
 */
package ru.ixbevia.cc;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CCCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Both values are read once per call, so a reload below swaps the configs but this call
		// keeps using these.
		String prefix = CCMain.getPlugin().languageConfig.getString("Plugin_prefix");
		String lang = CCMain.getPlugin().config.getString("lang");

		if (args.length == 0) {
			sender.sendMessage(prefix
					+ CCMain.getPlugin().languageConfig.getString(lang+".Noargs"));
			return(true);
		}

		// Subcommand matching ignores case, but the group name in args[1] is used exactly as
		// typed.
		switch (args[0].toLowerCase()) {

		case "run":	{
			if (sender instanceof Player){
				if (args.length < 2) {
					sender.sendMessage(prefix+CCMain.getPlugin().languageConfig.getString(lang+".Notfound"));
					return (true);
				}
				final Player player = (Player)sender;
				// Permission is per group, so running a group named kit needs ccom.run.kit.
				if (!player.hasPermission("ccom.run." + args[1])) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Noperm"));
					return (true);
				}
				// A missing group gives an empty list, so nothing runs and no message is sent.
				List<String> commandList = CCMain.getPlugin().config
						.getStringList("Commands." + args[1]);
				String[] commandArray = commandList.toArray(new String[commandList
						.size()]);
				int count = 0;
				while (count < commandArray.length) {
					String current = commandArray[count];
					// Entries start with "=c" (run as console) or "=p" (run as player)
					if (current.charAt(1) == 'c') {
						// Removes every "=c" in the entry, not only the leading one, then puts the
						// player's name in for each %p; for example "=cgive %p diamond" becomes
						// "give <name> diamond", run from the console.
						String temp = current.replaceAll("=c", "");
						temp = temp.replaceAll("%p", player.getName());
						Bukkit.getServer().dispatchCommand(
								Bukkit.getServer().getConsoleSender(), temp);
					}
					if (current.charAt(1) == 'p') {
						String temp = current.replaceAll("=p", "");
						temp = temp.replaceAll("%p", player.getName());
						// Runs as the player, so the player's own permissions apply to the
						// command.
						player.performCommand(temp);
					}
					count+=1;
				}
				return(true);
			}
			else{
				sender.sendMessage("usable only in game!");
				return(true);
			}
		}
		case "add":	{
			if (sender instanceof Player){
				Player player = (Player)sender;
				// Either the specific permission or ccom.admin allows this.
				if (!(player.hasPermission("ccom.add") | player.hasPermission("ccom.admin"))) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Noperm"));
					return (true);
				}
				// Needs a group, a mode and at least one command word: add <group> <=c|=p>
				// <words...>.
				if(args.length < 4){
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Nochange"));
					return (true);
				}
				// Lowercasing stores "=C" as "=c", which is the form run checks for.
				String mode = args[2].toLowerCase();
				if (!mode.equalsIgnoreCase("=p")
						& !mode.equalsIgnoreCase("=c")) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Noset"));
					return (true);
				}
				List<String> stringList = CCMain.getPlugin().config
						.getStringList("Commands." + args[1]);
				String comm = mode;
				int count1 = 3;
				while (count1 < args.length) {
					// Each word gets a trailing space and the mode gets none, so "add kit =c give
					// %p diamond" stores "=cgive %p diamond ".
					comm = comm + args[count1] + " ";
					count1 += 1;
				}
				// & becomes the section sign that Minecraft uses for colour and format codes.
				comm = comm.replaceAll("&", "§");
				// The entry goes to the end, so its zero-based position is the old list size,
				// which is the number remove takes.
				stringList.add(comm);
				CCMain.getPlugin().config
						.set("Commands." + args[1], stringList);
				try {
					CCMain.getPlugin().config.save(CCMain.getPlugin().configFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sender.sendMessage(prefix
						+ CCMain.getPlugin().languageConfig.getString(lang+".Added"));
				return (true);
			}else{
				sender.sendMessage("Usable only in game!");
				return(true);
			}
		}
		case "remove":	{
			if (sender instanceof Player){
				Player player = (Player)sender;
				if (!(player.hasPermission("ccom.remove") | player.hasPermission("ccom.admin"))) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Noperm"));
					return (true);
				}
				if(args.length < 3){
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Nocheck"));
					return (true);
				}
				// An empty or missing group is reported as not found before any index is parsed.
				if (CCMain.getPlugin().config.getStringList("Commands." + args[1]).isEmpty()) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Notfound"));
					return (true);
				}
				if(args[2].equalsIgnoreCase("all")){
					// Setting the path to null deletes the key from config.yml.
					CCMain.getPlugin().config.set("Commands." + args[1], null);
					try {
						CCMain.getPlugin().config.save(CCMain.getPlugin().configFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Removed"));
					return (true);
				}
				
				List<String> stringList = CCMain.getPlugin().config
						.getStringList("Commands." + args[1]);
				int size = stringList.size();
				// Up to nine digits always fit in an int, and any other text maps to size, so it
				// fails the bound check. With three entries, "1" removes the second entry, while
				// "3" or "x" gets the Many message.
				int index = args[2].matches("\\d{1,9}") ? Integer.parseInt(args[2]) : size;
				if (size <= index) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Many"));
					return (true);
				}
				stringList.remove(index);
				CCMain.getPlugin().config
						.set("Commands." + args[1], stringList);
				try {
					CCMain.getPlugin().config.save(CCMain.getPlugin().configFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				sender.sendMessage(prefix
						+ CCMain.getPlugin().languageConfig.getString(lang+".Removed"));

				return (true);
			}else{
				sender.sendMessage("Usable only in game!");
				return(true);
			}
		}
		case "reload":{
			if (sender instanceof Player){
				Player player = (Player)sender;
				if (!(player.hasPermission("ccom.reload") | player.hasPermission("ccom.admin"))) {
					sender.sendMessage(prefix
							+ CCMain.getPlugin().languageConfig.getString(lang+".Noperm"));
					return (true);
				}
				// Replaces the shared objects with fresh reads, so edits made to the files by hand
				// take effect.
				CCMain.getPlugin().config = YamlConfiguration
						.loadConfiguration(CCMain.getPlugin().configFile);
				CCMain.getPlugin().languageConfig = YamlConfiguration
						.loadConfiguration(CCMain.getPlugin().languageFile);
				sender.sendMessage(prefix
						+ CCMain.getPlugin().languageConfig.getString(lang+".Reloaded"));
				return (true);
			}
			else{
				// Non-player senders, such as the console, reload without a permission check.
				CCMain.getPlugin().config = YamlConfiguration
						.loadConfiguration(CCMain.getPlugin().configFile);
				CCMain.getPlugin().languageConfig = YamlConfiguration
						.loadConfiguration(CCMain.getPlugin().languageFile);
				sender.sendMessage("Configs reloaded!");
				return(true);
			}
		}
		case "help": {
			sender.sendMessage(prefix+CCMain.getPlugin().languageConfig.getString(lang+".help1"));
			// Only the first help line carries the prefix.
			sender.sendMessage(CCMain.getPlugin().languageConfig.getString(lang+".help2"));
			sender.sendMessage(CCMain.getPlugin().languageConfig.getString(lang+".help3"));
			sender.sendMessage(CCMain.getPlugin().languageConfig.getString(lang+".help4"));
			sender.sendMessage(CCMain.getPlugin().languageConfig.getString(lang+".help5"));
			return(true);
		}
		default: {
			// An unknown subcommand falls through with no reply.
			break;
		}
		}
		return (true);
	}
}
