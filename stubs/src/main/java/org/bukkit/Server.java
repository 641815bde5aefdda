// Stand-in for the Bukkit API: the server a plugin talks to, holding the one world, the players and the scheduler.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

	protected final World world = new World("world");
	protected final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Consumer<String> out;

	/** Every line the server prints, player messages as "[NAME] text", goes to out. */
	public Server(Consumer<String> out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public void print(String line) {
		out.accept(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public int broadcastMessage(String message) {
		print(message);
		int count = 0;
		for (Player p : players.values()) {
			if (p.online) {
				p.sendMessage(message);
				count++;
			}
		}
		return count;
	}
}
