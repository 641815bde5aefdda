/*
 * Handles clicks in the game-mode menu that Gamemode builds, finding it by its title with case
 * ignored. Every click in that menu is cancelled so the icons cannot be taken out. The clicked
 * item's material then picks the mode: stone pickaxe gives survival, diamond creative, chest
 * adventure and barrier spectator. The player then gets a message and the menu closes. The
 * constructor registers the listener itself, so creating it is enough.
 */
package me.cloudcode.commands;

import me.cloudcode.main.Main;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GamemodeListener implements Listener {
	
	private Main plugin;
	
	public GamemodeListener(Main main) {
		
		this.plugin = main;
		
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);		
	}
	
	@EventHandler 
	public void onInvClick(InventoryClickEvent e) {
		Player p = (Player) e
				.getWhoClicked();
		
		if (e.getInventory().getName().equalsIgnoreCase("§l§aWähle einen Gamemode")) {
			// Cancelling before the null check blocks clicks on empty slots as well.
			e.setCancelled(true);
			// A click outside the window has no item.
			if (e.getCurrentItem() == null) {
				return;
			}
			// A click on any other material stays cancelled and leaves the menu open.
			if (e.getCurrentItem().getType() == Material.STONE_PICKAXE) {
				p.setGameMode(GameMode.SURVIVAL);
				p.sendMessage(Main.prefix + " §3Du befindest dich jetzt im §l§aSurvivalmodus");
				p.getPlayer().closeInventory();
				}else if (e.getCurrentItem().getType() == Material.DIAMOND) {
					p.setGameMode(GameMode.CREATIVE);
					p.sendMessage(Main.prefix + " §3Du befindest dich jetzt im §l§bKreativmodus");
					p.getPlayer().closeInventory();
				}else if (e.getCurrentItem().getType() == Material.CHEST) {
					p.setGameMode(GameMode.ADVENTURE);
					p.sendMessage(Main.prefix + " §3Du befindest dich jetzt im §l§6Adventuremodus");
					p.getPlayer().closeInventory();
				}else if (e.getCurrentItem().getType() == Material.BARRIER) {
					p.setGameMode(GameMode.SPECTATOR);
					p.sendMessage(Main.prefix + " §3Du befindest dich jetzt im §l§cZuschauermodus");
					p.getPlayer().closeInventory();
				}
			}
			
		}

}
