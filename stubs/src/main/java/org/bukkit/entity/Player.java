// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final List<String> permissions;

	public Player(String name, List<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	public boolean hasPermission(String node) {
		// Only listed nodes count; Bukkit also grants ops and permission defaults.
		return permissions.contains(node);
	}

	public boolean performCommand(String line) {
		return Bukkit.getServer().dispatchCommand(this, line);
	}
}
