// Stand-in for the Bukkit API: a player known by name; scoreboard lines are keyed by it.
package org.bukkit;

public class OfflinePlayer {

	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
