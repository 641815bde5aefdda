// Stand-in for the Bukkit API: the base of a plugin's main class; it runs its commands until they get executors.
package org.bukkit.plugin.java;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private Server server;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	/** Called by the server when it loads the plugin, with the commands of its plugin.yml. */
	public void init(Server server, Iterable<String> commandNames) {
		this.server = server;
		for (String name : commandNames) {
			commands.put(name.toLowerCase(), new PluginCommand(name, this));
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
