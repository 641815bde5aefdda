/*
 * Drives the /pvp subcommands through console lines and ticks, and checks the chat lines they
 * produce, the YAML files written under plugins/SimplePvP and the players' positions, effects and
 * inventories. Most tests first build arena A1 through ServerTest.arena, which puts the arena
 * point at x 100 and the spawns at x 90 and 110. Later steps rely on the order of earlier ones:
 * the first joiner takes spawn 1, the second takes spawn 2, and ticks(101) lets the countdown run
 * until the fight begins.
 */
package me.cloudcode;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import me.cloudcode.main.Main;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/** The pvp command's pages, arenas, kits, joining, leaving and the end of a fight. */
public class ArenaJobsTest extends ServerTest {

	@Test
	public void pvpShowsHintHelpAndKits() {
		run("join Bob");
		assertEquals(asList("[Bob] §1[PvP] §c/pvp help"), run("Bob /pvp"));
		List<String> help = run("Bob /pvp help");
		assertEquals("[Bob]        §1§lPvP Help", help.get(0));
		assertTrue(help.contains("[Bob] §8/pvp join [Arena] -> §eum einer Arena beizutreten"));
		List<String> kits = run("Bob /pvp kits");
		assertTrue(kits.containsAll(asList("[Bob] §6Starter", "[Bob] §6Krieger", "[Bob] §6Angel", "[Bob] §6Healer §5(Bald verfügbar)")));
	}

	@Test
	public void createSavesTheArenaAndRefusesTakenOrInvalidNames() {
		run("join Bob", "move Bob 100 70 100");
		// Bob has no pvp.createpvparena yet, so this refusal must leave nothing behind for the
		// later successful create of A1.
		assertEquals(asList("[Bob] " + Main.noperm), run("Bob /pvp create A1"));
		// The second create of A1 meets the existing entry, and ../x is refused as a name; had it
		// been accepted it would resolve to plugins/SimplePvP/x, whose absence is checked below.
		assertEquals(asList("[Bob] §1[PvP] §3Die Arena §bA1 §3wurde §aerfolgreich §3erstellt!",
				"[Bob] §1[PvP] §cDie Arena §bA1 §4existiert §cbereits!",
				"[Bob] §1[PvP] §cUngültiger Arenaname!"),
				run("perm Bob pvp.createpvparena", "Bob /pvp create A1", "Bob /pvp create A1", "Bob /pvp create ../x"));
		// The arena list marks A1 with 1, and A1.yml keeps the creator's position, here x 100,
		// under the key A.
		assertEquals(1, file("Arenen/arenen.yml").getInt("A1.existiert"));
		assertEquals(100, file("Arenen/A1/A1.yml").getDouble("A.PosX"), 0);
		assertFalse(new java.io.File("plugins/SimplePvP/x").exists());
	}

	@Test
	public void setspawnsSaveBothSpawnsOfAnExistingArena() {
		arena("Starter");
		FileConfiguration spawns = file("Arenen/A1/Spawns.yml");
		// From ServerTest.arena: spawn 1 was set at x 90, and spawn 2 at x 110 while facing yaw
		// 180.
		assertEquals(90, spawns.getDouble("A1.PosX"), 0);
		assertEquals(110, spawns.getDouble("A2.PosX"), 0);
		assertEquals(180, spawns.getDouble("A2.PosYaw"), 0);
		assertEquals(asList("[Admin] §1[PvP] §cDie Arena §bNope §4existiert §cnicht!"), run("Admin /pvp setspawn2 Nope"));
		// subList(1, 3) drops the join broadcast and keeps the two refusals for a player without
		// permission.
		assertEquals(asList("[Bob] " + Main.noperm, "[Bob] " + Main.noperm),
				run("join Bob", "Bob /pvp setspawn1 A1", "Bob /pvp setspawn2 A1").subList(1, 3));
	}

	@Test
	public void tpNeedsBothPermissions() {
		arena("Starter");
		run("join Bob", "perm Bob pvp.tp", "Bob /pvp tp A1");
		// With pvp.tp alone, Bob stays at the server spawn 5 64 5, so the teleport also needs
		// pvp.tptoarena.
		at("Bob", 5, 64, 5);
		assertEquals(asList("[Bob] §1[PvP] §3Du wurdest §aerfolgreich §3zu \nder Arena §bA1 §3teleportiert!"),
				run("perm Bob pvp.tptoarena", "Bob /pvp tp A1"));
		// The teleport goes to the arena point where A1 was created, not to either spawn.
		at("Bob", 100, 70, 100);
	}

	@Test
	public void setkitStoresAKnownKitForGetkit() {
		arena("Angel");
		assertEquals("Angel", file("Arenen/A1/kit.yml").getString("A1.kit"));
		assertEquals(asList("[Admin] §1[PvP] §cDieses Kit gibt es nicht \n/pvp kits"), run("Admin /pvp setkit A1 Foo"));
		// Bob has no permission to set a kit, so getkit, which he can use, still reports Angel.
		run("join Bob", "Bob /pvp setkit A1 Starter");
		assertEquals(asList("[Bob] §1[PvP] §3In der Arena §bA1\n§3wird das Kit §6Angel\n§agespielt!"), run("Bob /pvp getkit A1"));
	}

	@Test
	public void joinFillsBothSpawnsCountsDownAndStartsTheFight() {
		arena("Krieger");
		assertEquals(asList("[Dan] §1[PvP] §cDie Arena §bNope §4existiert §cnicht!"),
				run("join Bob", "join Cara", "join Dan", "Dan /pvp join Nope").subList(3, 4));
		run("Bob /pvp join A1");
		assertEquals(asList("[Bob] §1[PvP] §cDu befindest dich bereits in einer Arena!"), run("Bob /pvp join A1"));
		run("Cara /pvp join A1");
		// The first player to join takes spawn 1 at x 90, and the second takes spawn 2 at x 110.
		at("Bob", 90, 70, 100);
		at("Cara", 110, 70, 100);
		// Waiting players carry a slowness effect until the fight starts; the loop below checks
		// that it is gone.
		assertTrue(player("Cara").effects.containsKey(PotionEffectType.SLOW));
		assertEquals(asList("[Dan] §1[PvP] §cDie Arena §bA1 §cist momentan \n§6voll!"), run("Dan /pvp join A1"));
		List<String> countdown = ticks(101);
		assertTrue(countdown.contains("[Bob] §1[PvP] §3Spiel startet in \n§c5 §3Sekunden"));
		assertTrue(countdown.contains("[Cara] §1[PvP] §3Spiel startet in \n§c1 §3Sekunden"));
		assertTrue(countdown.contains("[Bob] §1[PvP] §3Der §cKampf §3beginnt!"));
		for (String name : new String[] {"Bob", "Cara"}) {
			Player p = player(name);
			assertTrue(p.effects.isEmpty());
			// Joining the server set noDamageTicks to Integer.MAX_VALUE, so a value of 1 here
			// shows that the fight start lifted that protection.
			assertEquals(1, p.noDamageTicks);
			// The Krieger kit gives a diamond sword in slot 0 and diamond boots.
			assertEquals(Material.DIAMOND_SWORD, p.inventory.getItem(0).getType());
			assertEquals(Material.DIAMOND_BOOTS, p.inventory.boots.getType());
		}
	}

	/** A2 has no kit: its fight starts without kit items while A1 counts down too. */
	@Test
	public void countdownsOfTwoArenasEachStartTheirFightOnce() {
		arena("Krieger");
		run("Admin /pvp create A2", "Admin /pvp setspawn1 A2", "Admin /pvp setspawn2 A2");
		run("join Bob", "join Cara", "join Dan", "join Eve", "Bob /pvp join A1", "Cara /pvp join A1");
		// A2 fills 40 ticks after A1, so both countdowns run at once. Each line being counted
		// exactly once below shows that neither timer messages the other arena's players or
		// repeats its own lines.
		List<String> lines = ticks(40);
		run("Dan /pvp join A2", "Eve /pvp join A2");
		lines.addAll(ticks(400));
		for (String name : new String[] {"Bob", "Cara", "Dan", "Eve"}) {
			for (int second = 5; second > 0; second--) {
				assertEquals(1, Collections.frequency(lines, "[" + name + "] §1[PvP] §3Spiel startet in \n§c" + second + " §3Sekunden"));
			}
			assertEquals(1, Collections.frequency(lines, "[" + name + "] §1[PvP] §3Der §cKampf §3beginnt!"));
			assertEquals(1, player(name).noDamageTicks);
		}
	}

	@Test
	public void leaveReturnsToSpawnUnlessTheArenaIsFull() {
		arena("Starter");
		run("join Bob");
		// A bow in slot 4 shows that a refused leave does not touch the inventory.
		player("Bob").inventory.setItem(4, new ItemStack(Material.BOW));
		assertEquals(asList("[Bob] §1[PvP] §cDu befindest dich in keiner Arena!"), run("Bob /pvp leave"));
		assertNotNull(player("Bob").inventory.getItem(4));
		run("Bob /pvp join A1");
		assertEquals(asList("[Bob] §1[PvP] §3Du hast die Arena §bA1\n§cverlassen!"), run("Bob /pvp leave"));
		// A successful leave returns Bob to the server spawn and clears the waiting slowness.
		at("Bob", 5, 64, 5);
		assertTrue(player("Bob").effects.isEmpty());
		run("Bob /pvp join A1", "join Cara", "Cara /pvp join A1");
		// With both spawns taken the fight is under way, so leaving is refused and Cara stays on
		// spawn 2.
		assertEquals(asList("[Cara] §1[PvP] §cDu befindest dich noch \nin einem Kampf!"), run("Cara /pvp leave"));
		at("Cara", 110, 70, 100);
	}

	@Test
	public void aKillEndsTheFightAndFreesTheArena() {
		arena("Starter");
		run("join Bob", "join Cara", "Bob /pvp join A1", "Cara /pvp join A1");
		ticks(101);
		// The loser's line comes first, then the winner's victory line and the point.
		assertEquals(asList("[Cara] §1[PvP] §3Du hast den Kampf gegen \n§cBob §cverloren!",
				"[Bob] §1[PvP] §3Du hast den Kampf gegen \n§cCara §agewonnen!",
				"[Bob] §1[PvP] §3Du hast §61 Ranglistenpunkt \n§aerhalten!"), run("kill Bob Cara"));
		assertEquals(1, file("ranglistenpunkte.yml").getInt("Bob.punkte"));
		// The winner's sidebar shows the new point at once, without any ticks passing.
		assertTrue(sidebarHas("Bob", "§61"));
		at("Bob", 5, 64, 5);
		// The winner is sent to the server spawn with the kit items removed.
		assertNull(player("Bob").inventory.getItem(0));
		// The loser's respawn announces that A1 is free again, returns Cara to the server spawn
		// and restores full health.
		assertTrue(run("respawn Cara").contains("[Cara] §1[PvP] §3Die Arena §bA1 §3ist wieder §afrei"));
		at("Cara", 5, 64, 5);
		assertEquals(20, player("Cara").health, 0);
		// [1|2] means one of two slots is taken, so the freed arena accepts a new player.
		assertTrue(run("Cara /pvp join A1").contains("[Cara] §1[PvP] §3Spieler: §7[§c1§7|§c2§7]"));
		// A death without a killer still clears the dead player.
		run("Bob /pvp join A1");
		ticks(101);
		// Naming no killer gives no win or loss lines at all.
		assertEquals(asList(), run("kill Bob"));
		assertNull(player("Bob").inventory.getItem(0));
	}
}
