// Stand-in for the Bukkit API: a plugin's command; until an executor is set, the plugin runs it.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, CommandExecutor plugin) {
		super(name);
		this.executor = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; its exception is printed and the sender told, as a server does. */
	public void execute(CommandSender sender, String label, String[] args) {
		try {
			executor.onCommand(sender, this, label, args);
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
	}
}
