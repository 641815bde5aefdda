/*
 * Clicks into the kit previews and the /gm menu through console lines. The clicks print nothing
 * and move no item into the player's own inventory. In the /gm menu, slot 0 and a click outside
 * leave the menu open.
 */
package me.cloudcode;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The kit previews and the game mode menu, whose clicks are all cancelled. */
public class MenuJobsTest extends ServerTest {

	@Test
	public void seekitOpensLockedPreviews() {
		run("join Bob");
		Player bob = player("Bob");
		for (String kit : new String[] {"Starter", "Angel", "Krieger"}) {
			// Slot 17 and -999, a click outside the window, are tried as well, and the preview
			// must still be open after all three.
			assertEquals(asList(), run("Bob /pvp seekit " + kit, "click Bob 0", "click Bob 17", "click Bob -999"));
			assertEquals("§b" + kit, bob.openInventory.getName());
			assertNotNull(bob.openInventory.getItem(0));
			// Bob's own slot 0 stays empty, so no click handed him the preview's item.
			assertNull(bob.inventory.getItem(0));
		}
		assertEquals(Material.DIAMOND_SWORD, bob.openInventory.getItem(0).getType());
		assertEquals(asList("[Bob] §1[PvP] §cBald verfügbar!", "[Bob] §1[PvP] §cDas Kit §6Foo\n§cexistiert nicht!"),
				run("Bob /pvp seekit Healer", "Bob /pvp seekit Foo"));
	}

	@Test
	public void gmMenuSetsTheClickedModeAndIsLocked() {
		run("join Bob");
		assertEquals(asList("[Bob] §1[PvP] §cDU hast nicht die benötigte Berechtigung für diesen Befehl"), run("Bob /gm"));
		assertEquals(asList(), run("perm Bob pvp.gamemode", "Bob /gm", "click Bob 0", "click Bob -999"));
		assertEquals("§l§aWähle einen Gamemode", player("Bob").openInventory.getName());
		GameMode[] modes = {GameMode.SURVIVAL, GameMode.CREATIVE, GameMode.ADVENTURE, GameMode.SPECTATOR};
		for (int i = 0; i < modes.length; i++) {
			// Slot 10 + 2i maps i = 0 to 3 onto survival, creative, adventure and spectator; for
			// example, slot 14 gives adventure, and the click closes the menu.
			run("Bob /gm", "click Bob " + (10 + 2 * i));
			assertEquals(modes[i], player("Bob").gameMode);
			assertNull(player("Bob").openInventory);
			assertNull(player("Bob").inventory.getItem(0));
		}
	}
}
