/*
 * Every test begins with an empty plugin data folder holding only a server spawn, and a new
 * StandInServer built after it, so joining players land at that spawn. Tests drive the server
 * through run and ticks, which share one output list: each call clears the list first and returns
 * a copy, so a result holds only that call's lines. The other helpers read files, players and
 * sidebars back for assertions.
 */
package me.cloudcode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Assert;
import org.junit.Before;

import stubs.StandInServer;

/**
 * Starts the stand-in server with the plugin from plugin.yml, the server spawn at world 5 64 5;
 * the test advances the ticks.
 */
public abstract class ServerTest {

	protected final List<String> out = new ArrayList<String>();
	protected StandInServer server;

	@Before
	public void start() throws Exception {
		File data = new File("plugins/SimplePvP");
		if (data.exists()) {
			try (Stream<File> files = Files.walk(data.toPath()).map(path -> path.toFile())) {
				// Reverse order deletes each file before its folder, since File.delete fails on a
				// folder that still has entries.
				files.sorted(Comparator.reverseOrder()).forEach(File::delete);
			}
		}
		FileConfiguration spawn = file("serverspawn.yml");
		spawn.set("ServerSpawn.World", "world");
		spawn.set("ServerSpawn.PosX", 5.0);
		spawn.set("ServerSpawn.PosY", 64.0);
		spawn.set("ServerSpawn.PosZ", 5.0);
		// file() gives an empty configuration here because the folder was just deleted, and save
		// recreates the folder.
		spawn.save(new File(data, "serverspawn.yml"));
		server = new StandInServer(out::add);
		try (InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			server.load(getClass().getClassLoader(), yml);
		}
	}

	/** Runs console lines and gives what they printed. */
	protected List<String> run(String... lines) {
		out.clear();
		for (String line : lines) {
			server.line(line);
		}
		return new ArrayList<String>(out);
	}

	protected List<String> ticks(int count) {
		out.clear();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return new ArrayList<String>(out);
	}

	protected Player player(String name) {
		return server.player(name);
	}

	protected boolean sidebarHas(String name, String line) {
		return player(name).scoreboard.getObjective(DisplaySlot.SIDEBAR).scores.containsKey(line);
	}

	protected static FileConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File("plugins/SimplePvP", path));
	}

	/** Arena A1 made by an op, at 100 70 100, spawns at 90 and 110, with the kit given. */
	protected void arena(String kit) {
		run("op Admin", "join Admin", "move Admin 100 70 100", "Admin /pvp create A1",
				"move Admin 90 70 100", "Admin /pvp setspawn1 A1", "move Admin 110 70 100 180 0",
				"Admin /pvp setspawn2 A1", "Admin /pvp setkit A1 " + kit);
	}

	protected void at(String name, double x, double y, double z) {
		Player p = player(name);
		// Comparing one string shows all three coordinates on failure; for example, a player at
		// the server spawn reads 5.0 64.0 5.0.
		Assert.assertEquals(x + " " + y + " " + z, p.getLocation().getX() + " " + p.getLocation().getY() + " " + p.getLocation().getZ());
	}
}
