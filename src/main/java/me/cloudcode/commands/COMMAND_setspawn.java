/*
 * Lets a player holding pvp.setspawn store their current world, coordinates, yaw and pitch as the
 * server spawn in plugins/SimplePvP/serverspawn.yml, while anyone else gets the no-permission
 * message. The file is loaded before the keys are set, so any other keys it holds survive the
 * save. A failed save is only printed, and the success message is still sent.
 */
package me.cloudcode.commands;

import java.io.File;
import java.io.IOException;

import me.cloudcode.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class COMMAND_setspawn implements CommandExecutor {
	
	private Main plugin;
	
	public COMMAND_setspawn(Main main) {
		
		this.plugin = main;
		
	}

	/**
	 * Saves the sender's position under the "ServerSpawn" keys that Main.teleportToServerSpawn and
	 * Main.getServerSpawn read.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		
		if(p.hasPermission("pvp.setspawn")){
			
			File file = new File("plugins/SimplePvP", "serverspawn.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			cfg.set("ServerSpawn.World", p.getWorld().getName());
			cfg.set("ServerSpawn.PosX", p.getLocation().getX());
			cfg.set("ServerSpawn.PosY", p.getLocation().getY());
			cfg.set("ServerSpawn.PosZ", p.getLocation().getZ());
			cfg.set("ServerSpawn.PosYaw", p.getLocation().getYaw());
			cfg.set("ServerSpawn.PosPitch", p.getLocation().getPitch());
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			p.sendMessage(Main.prefix + " §3Der §6Serverspawn §3wurde §aerfolgreich §3gesetzt!");
		}else{
			p.sendMessage(Main.noperm);
		}
		
		// Returning true in every case keeps the server from printing the command's usage text.
		return true;
	}

}
