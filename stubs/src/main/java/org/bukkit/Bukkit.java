// Stand-in for the Bukkit API: the static entry point, answering from the running stand-in server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.getScoreboardManager();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return new OfflinePlayer(name);
	}

	/**
	 * The owner is ignored in this stub, unlike Bukkit, whose inventory keeps it as its holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
