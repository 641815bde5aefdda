/*
 * Blocks item moves in the kit menus titled Krieger, Angel and Starter. Any click in an inventory
 * whose title matches one of them, with case ignored, is cancelled. The constructor registers the
 * listener when it is created.
 */
package me.cloudcode.listener;

import me.cloudcode.main.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class PvPListener implements Listener {
	
	private Main plugin;
	
	public PvPListener(Main main) {
		
		this.plugin = main;
		
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);		
	}
	
	@EventHandler 
	public void onInvClick(InventoryClickEvent e) {
		if (e.getInventory().getName().equalsIgnoreCase("§bKrieger")) {
			e.setCancelled(true);
			// The null test comes first, so the type is never read for a click on an empty slot.
			if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.DIAMOND_BOOTS) {
				e.setCancelled(true);
				}
		}else if (e.getInventory().getName().equalsIgnoreCase("§bAngel")) {
			e.setCancelled(true);
			if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.IRON_SWORD) {
				e.setCancelled(true);
				}
		}else if (e.getInventory().getName().equalsIgnoreCase("§bStarter")) {
			e.setCancelled(true);
			if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.IRON_SWORD) {
				e.setCancelled(true);
				}
			}
			}
			
		}
