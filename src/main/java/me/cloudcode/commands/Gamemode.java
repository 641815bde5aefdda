/*
 * Opens a 27-slot chest menu with four game-mode icons when a player with pvp.gamemode runs the
 * command with no arguments. GamemodeListener finds this menu by its title and by the icon
 * materials, so the title and the materials here must match the ones checked there.
 */
package me.cloudcode.commands;

import me.cloudcode.listener.ItemBuilder;
import me.cloudcode.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Gamemode implements CommandExecutor {
	
	private Main plugin;
	
	public Gamemode(Main main) {
		
		this.plugin = main;
		
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		
		if (args.length == 0) {
			if (p.hasPermission("pvp.gamemode")) {
				Inventory inv = Bukkit.createInventory(null, 27, "§l§aWähle einen Gamemode");
				
				
				// Slots 10, 12, 14 and 16 are in the middle row of the 9-wide grid, with one empty
				// slot between icons.
				inv.setItem(10, new ItemBuilder(Material.STONE_PICKAXE).setDisplayName("§l§aSurvivalmodus").build());
				inv.setItem(12, new ItemBuilder(Material.DIAMOND).setDisplayName("§l§bKreativmodus").build());
				inv.setItem(14, new ItemBuilder(Material.CHEST).setDisplayName("§l§6Adventuremodus").build());
				inv.setItem(16, new ItemBuilder(Material.BARRIER).setDisplayName("§l§cZuschauermodus").build());
				

				p.getPlayer().openInventory(inv);
			}else {
				p.sendMessage(Main.prefix + " §cDU hast nicht die benötigte Berechtigung für diesen Befehl");
			} 
		}else {
			p.sendMessage("§c/gm");
		}
		
		// Every branch returns true, so Bukkit never prints the command's usage text.
		return true;
		
	}

}
