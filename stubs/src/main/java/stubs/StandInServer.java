// Plain stand-in Minecraft server: loads plugins/*.jar, runs 20 ticks a second and takes console lines
// for players (no network, blocks or physics). Tests drive the same class in-process.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.DisplaySlot;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {

	public static final String LINES = "join NAME | quit NAME | op NAME | perm NAME NODE | NAME /command args"
			+ " | move NAME X Y Z [YAW PITCH] | click NAME SLOT | kill [KILLER] VICTIM | respawn NAME | hunger NAME"
			+ " | show NAME | stop";

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	public boolean running = true;

	public StandInServer(Consumer<String> out) {
		super(out);
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(out::println);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
			try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
				server.load(loader, yml);
			}
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread console = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		server.print("Ready. Console lines: " + LINES);
		while (server.running) {
			long next = System.currentTimeMillis() + 50;
			for (String line; server.running && (line = lines.poll()) != null;) {
				server.line(line);
			}
			server.tick();
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}

	/** Reads plugin.yml (name, main, commands), creates the main class, hands it the server and calls onEnable. */
	public void load(ClassLoader loader, InputStream pluginYml) throws Exception {
		Map<?, ?> description = new Yaml().load(pluginYml);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		Object names = description.get("commands");
		List<String> commandNames = new ArrayList<String>();
		for (Object name : names instanceof Map ? ((Map<?, ?>) names).keySet() : Collections.emptySet()) {
			commandNames.add(name.toString());
		}
		plugin.init(this, commandNames);
		plugins.add(plugin);
		print("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	public void tick() {
		getScheduler().tick();
	}

	/** One console line; a line that can't be run is answered with the reason. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "join":
				join(w[1]);
				break;
			case "quit":
				Player quitting = online(w[1]);
				quitting.online = false;
				quitting.closeInventory();
				PlayerQuitEvent quit = new PlayerQuitEvent(quitting, "§e" + w[1] + " left the game");
				getPluginManager().callEvent(quit);
				printMessage(quit.getQuitMessage());
				break;
			case "op":
				player(w[1]).op = true;
				break;
			case "perm":
				player(w[1]).permissions.add(w[2].toLowerCase());
				break;
			case "move":
				move(online(w[1]), w);
				break;
			case "click":
				click(online(w[1]), Integer.parseInt(w[2]));
				break;
			case "kill":
				// Without a killer the victim dies as from a fall.
				Player killer = w.length > 2 ? online(w[1]) : null, victim = online(w[w.length - 1]);
				// A kill sets health to 0 straight away with no damage events, and the victim
				// keeps their inventory, which a server on default rules would drop.
				victim.health = 0;
				victim.killer = killer;
				PlayerDeathEvent death = new PlayerDeathEvent(victim, victim.getName() + (killer == null ? " fell from a high place" : " was slain by " + w[1]));
				getPluginManager().callEvent(death);
				printMessage(death.getDeathMessage());
				break;
			case "respawn":
				Player p = online(w[1]);
				// The default respawn point is always world 0 64 0, where a server would offer the
				// bed or the world's own spawn point.
				PlayerRespawnEvent respawn = new PlayerRespawnEvent(p, worldSpawn());
				getPluginManager().callEvent(respawn);
				p.teleport(respawn.getRespawnLocation());
				// Only health is refilled here, while a server also restores food on respawn.
				p.health = 20;
				break;
			case "hunger":
				// The new food level is always 19, not one below the player's current level as on
				// a server.
				FoodLevelChangeEvent food = new FoodLevelChangeEvent(online(w[1]), 19);
				getPluginManager().callEvent(food);
				food.getEntity().foodLevel = food.getFoodLevel();
				break;
			case "show":
				show(player(w[1]));
				break;
			case "stop":
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				running = false;
				break;
			default:
				if (w.length < 2 || !w[1].startsWith("/")) {
					throw new IllegalArgumentException("unknown line; lines: " + LINES);
				}
				PluginCommand command = command(w[1].substring(1));
				if (command == null) {
					online(w[0]).sendMessage("Unknown command. Type \"/help\" for help.");
				} else {
					command.execute(online(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
				}
			}
		} catch (RuntimeException e) {
			print("Cannot run '" + line + "': " + e);
		}
	}

	/** A player who connects stands at world 0 64 0 in survival, health and food 20; one who comes back keeps their state. */
	private void join(String name) {
		Player p = player(name);
		if (p.online) {
			throw new IllegalStateException(name + " is already online");
		}
		p.online = true;
		PlayerJoinEvent join = new PlayerJoinEvent(p, "§e" + name + " joined the game");
		getPluginManager().callEvent(join);
		printMessage(join.getJoinMessage());
	}

	private void move(Player p, String[] w) {
		Location to = new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
		if (w.length > 6) {
			to.setYaw(Float.parseFloat(w[5]));
			to.setPitch(Float.parseFloat(w[6]));
		}
		// Unlike Bukkit's, this move event holds no from and to locations and cannot be cancelled,
		// so the player always ends at the target.
		getPluginManager().callEvent(new PlayerMoveEvent(p));
		p.location = to;
	}

	/** Unless the click is cancelled, the clicked item leaves the window for the player's inventory; a slot such as -999 is outside the window. */
	private void click(Player p, int slot) {
		Inventory window = p.openInventory;
		if (window == null) {
			throw new IllegalStateException(p.getName() + " has no inventory open");
		}
		InventoryClickEvent click = new InventoryClickEvent(p, window, slot);
		getPluginManager().callEvent(click);
		ItemStack item = click.getCurrentItem();
		// The item goes straight into the player's inventory, where a plain click on a server puts
		// it on the cursor.
		if (!click.isCancelled() && item != null && item.getType() != Material.AIR && p.inventory.addItem(item)) {
			window.setItem(slot, null);
		}
	}

	private void show(Player p) {
		print(p.getName() + (p.online ? "" : " (offline)") + ": display name " + p.displayName + ", tab list name " + p.playerListName);
		print("  at " + p.location + ", " + p.gameMode + ", health " + p.health + ", food " + p.foodLevel
				+ ", no-damage ticks " + p.noDamageTicks + ", effects " + p.effects.values());
		PlayerInventory inv = p.inventory;
		print("  inventory " + items(inv) + ", helmet " + inv.helmet + ", chestplate " + inv.chestplate
				+ ", leggings " + inv.leggings + ", boots " + inv.boots);
		if (p.openInventory != null) {
			print("  open inventory '" + p.openInventory.getName() + "' " + items(p.openInventory));
		}
		Objective sidebar = p.scoreboard == null ? null : p.scoreboard.getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			print("  sidebar '" + sidebar.displayName + "'");
			List<Score> scores = new ArrayList<Score>(sidebar.scores.values());
			scores.sort((a, b) -> b.score - a.score);
			for (Score score : scores) {
				print("    " + score.score + " " + score.entry);
			}
		}
	}

	private static String items(Inventory inventory) {
		List<String> items = new ArrayList<String>();
		for (int slot = 0; slot < inventory.items.length; slot++) {
			if (inventory.items[slot] != null) {
				items.add(slot + ": " + inventory.items[slot]);
			}
		}
		return items.toString();
	}

	/** The first loaded plugin's command of that name, or null. */
	private PluginCommand command(String label) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getCommand(label) != null) {
				return plugin.getCommand(label);
			}
		}
		return null;
	}

	/** Where a new player stands and a respawn defaults to. */
	private Location worldSpawn() {
		return new Location(world, 0, 64, 0);
	}

	private void printMessage(String message) {
		if (message != null && !message.isEmpty()) {
			print(message);
		}
	}

	/** The player of that name, online or not; one never seen before is created where a new player stands. */
	public Player player(String name) {
		Player p = players.get(name);
		if (p == null) {
			p = new Player(name, worldSpawn());
			players.put(name, p);
		}
		return p;
	}

	private Player online(String name) {
		Player p = players.get(name);
		if (p == null || !p.online) {
			throw new IllegalStateException(name + " is not online");
		}
		return p;
	}
}
