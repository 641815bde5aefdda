/*
 * Checks player-level behaviour through console lines, ticks, the public Player fields and the
 * YAML files the plugin writes. Several steps depend on the order of lines within one run and on
 * exact tick counts, such as the sidebar refresh that first shows changed points on the 300th
 * tick.
 */
package me.cloudcode;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import me.cloudcode.main.Main;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Start and stop, the server spawn, joining, the sidebar, points, quitting, hunger. */
public class PlayerJobsTest extends ServerTest {

	@Test
	public void startSetsEveryCommandAndStopDisables() {
		// Bob holds no permissions, so each command answers with its own refusal or reply, which
		// shows that every command reached an executor.
		assertEquals(asList("§7Spieler §7| §7Bob §3ist dem Spiel beigetreten!",
				"[Bob] §1[PvP] §c/pvp help",
				"[Bob] §1[PvP] §cDU hast nicht die benötigte Berechtigung für diesen Befehl",
				"[Bob] " + Main.noperm,
				"[Bob] §1[PvP] §3Dein Scoreboard wurde §aaktualisiert!",
				"[Bob] §1[PvP] §3Deine Ranglistenpunkte: §60"),
				run("join Bob", "Bob /pvp", "Bob /gm", "Bob /setspawn", "Bob /updatescoreboard", "Bob /punkte"));
		// System.out is swapped to capture the disable message and restored in finally, so a
		// failing stop cannot leave it redirected.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			run("stop");
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("[SimplePvP] Plugin disable"));
		assertFalse(server.running);
	}

	@Test
	public void setspawnSavesTheSpawnThatJoiningUses() {
		// The two trailing numbers set yaw 90 and pitch 10.
		run("join Bob", "move Bob 1 70 -3 90 10");
		assertEquals(asList("[Bob] " + Main.noperm), run("Bob /setspawn"));
		assertEquals(asList("[Bob] §1[PvP] §3Der §6Serverspawn §3wurde §aerfolgreich §3gesetzt!"),
				run("perm Bob pvp.setspawn", "Bob /setspawn"));
		FileConfiguration cfg = file("serverspawn.yml");
		assertEquals("world", cfg.getString("ServerSpawn.World"));
		assertEquals(90, cfg.getDouble("ServerSpawn.PosYaw"), 0);
		assertEquals(10, cfg.getDouble("ServerSpawn.PosPitch"), 0);
		// Bob walks off, quits and rejoins; landing back at 1 70 -3 with yaw 90 shows that joining
		// uses the saved spawn.
		run("move Bob 0 64 0", "quit Bob", "join Bob");
		at("Bob", 1, 70, -3);
		assertEquals(90, player("Bob").getLocation().getYaw(), 0);
	}

	@Test
	public void joinGivesSpawnRankSidebarAndNoDamage() {
		// Olga joins first so that she can set Pia's points below; her own join line is not
		// checked.
		run("perm Olga Prefix.owner", "join Olga");
		assertEquals(asList("§dPrincess §7| §dPia §3ist dem Spiel beigetreten!"), run("perm Pia Prefix.princess", "join Pia"));
		Player pia = player("Pia");
		assertEquals("§dPrincess §7| §dPia", pia.displayName);
		assertEquals("§dPia", pia.playerListName);
		at("Pia", 5, 64, 5);
		assertEquals(GameMode.ADVENTURE, pia.gameMode);
		// Integer.MAX_VALUE no-damage ticks keep a player who has just joined from being hurt
		// until a fight start resets them.
		assertEquals(Integer.MAX_VALUE, pia.noDamageTicks);
		assertTrue(sidebarHas("Pia", "§60"));
		run("perm Olga pvp.economy.set", "Olga /punkte set Pia 7");
		// The sidebar keeps 0 for 299 ticks after the change and shows 7 on the 300th.
		ticks(299);
		assertTrue(sidebarHas("Pia", "§60"));
		ticks(1);
		assertTrue(sidebarHas("Pia", "§67"));
		// By 5500 ticks after start, the Healer kit notice has been sent to Pia.
		assertTrue(ticks(5200).contains("[Pia] §c[INFORMATION] §3Bald neues §6Kit §3verfügbar: §bHealer!"));
	}

	@Test
	public void updatescoreboardRedrawsTheSidebar() {
		// An op sets Bob's points, but the sidebar still shows 0 until /updatescoreboard redraws
		// it.
		run("join Bob", "op Admin", "join Admin", "Admin /punkte set Bob 4");
		assertTrue(sidebarHas("Bob", "§60"));
		run("Bob /updatescoreboard");
		assertTrue(sidebarHas("Bob", "§64"));
	}

	@Test
	public void punkteShowsAndChangesPointsWithPermission() {
		run("join Bob", "join Eve", "perm Eve pvp.economy.add", "perm Eve pvp.economy.remove");
		run("Eve /punkte add Bob 5", "Eve /punkte remove Bob 7");
		// 0 + 5 - 7 gives -2, so remove may take points below zero.
		assertEquals(-2, file("ranglistenpunkte.yml").getInt("Bob.punkte"));
		assertEquals(asList("[Eve] " + Main.noperm), run("Eve /punkte set Bob 9"));
		run("perm Eve pvp.economy.set", "Eve /punkte set Bob 9");
		assertEquals(asList("[Bob] §1[PvP] §3Deine Ranglistenpunkte: §69"), run("Bob /punkte"));
		// A missing amount or an unknown subcommand gives the usage warning. The amount x makes
		// the executor throw, so PluginCommand answers with the internal error, and the points
		// stay at 9.
		assertEquals(asList("[Eve] §cWrong usage!", "[Eve] §cWrong usage!",
				"[Eve] §cAn internal error occurred while attempting to perform this command"),
				run("Eve /punkte add Bob", "Eve /punkte give Bob 1", "Eve /punkte add Bob x"));
		assertEquals(9, file("ranglistenpunkte.yml").getInt("Bob.punkte"));
	}

	@Test
	public void quitFreesTheArenaSlotAndClearsTheInventory() {
		arena("Starter");
		run("join Bob", "Bob /pvp join A1");
		player("Bob").inventory.setItem(4, new ItemStack(Material.BOW));
		player("Bob").inventory.setHelmet(new ItemStack(Material.IRON_HELMET));
		assertEquals(asList("§7Spieler §7| §7Bob §3hat das Spiel verlassen!"), run("quit Bob"));
		// Quitting empties the inventory, armour slots included.
		assertNull(player("Bob").inventory.getItem(4));
		assertNull(player("Bob").inventory.helmet);
		// A player who has left gets no more sidebar refreshes.
		run("Admin /punkte set Bob 3");
		ticks(300);
		assertTrue(sidebarHas("Bob", "§60"));
		// [1|2] for Cara shows that Bob's quit freed his slot in A1.
		List<String> lines = run("join Cara", "Cara /pvp join A1");
		assertTrue(lines.contains("[Cara] §1[PvP] §3Spieler: §7[§c1§7|§c2§7]"));
	}

	@Test
	public void hungerKeepsFoodFull() {
		run("join Bob", "hunger Bob");
		assertEquals(20, player("Bob").foodLevel);
	}
}
