/*
 * Redraws the sender's sidebar through Main.updateScoreboard and confirms it. No permission is
 * checked, so any player can run it.
 */
package me.cloudcode.commands;

import me.cloudcode.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class COMMAND_updatescoreboard implements CommandExecutor {
	
	private Main plugin;
	
	public COMMAND_updatescoreboard(Main main) {
		
		this.plugin = main;
		
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (Player) sender;
		
		plugin.updateScoreboard(p);
		p.sendMessage(Main.prefix + " §3Dein Scoreboard wurde §aaktualisiert!");
		
		return true;
	}

}
