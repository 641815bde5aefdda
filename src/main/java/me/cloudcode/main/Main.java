/*
 * Bukkit plugin entry point that wires up command executors and listener objects on enable and
 * holds public maps and lists that those objects can reach through the instance they are given. It
 * also stores per-player points in plugins/SimplePvP/ranglistenpunkte.yml under "<name>.punkte",
 * builds a sidebar scoreboard showing those points, and reads a spawn location from
 * serverspawn.yml. The point helpers reload the file from disk on every call and the writers save
 * it at once, so nothing is cached in memory between calls.
 */
package me.cloudcode.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.cloudcode.commands.COMMAND_pvp;
import me.cloudcode.commands.COMMAND_setspawn;
import me.cloudcode.commands.COMMAND_updatescoreboard;
import me.cloudcode.commands.Gamemode;
import me.cloudcode.commands.GamemodeListener;
import me.cloudcode.listener.JoinListener;
import me.cloudcode.listener.PvPListener;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin implements Listener {

	public int scoreboardTask;
	/**
	 * Static and shared by every message below; noperm is built from it once at class
	 * initialisation, so reassigning prefix later leaves noperm with the old text.
	 */
	public static String prefix = "§1[PvP]";
	public static String noperm = prefix + " §cDu hast keine Berechtigung für diesen Befehl!";
	/**
	 * These three are instance fields rewritten by each updateScoreboard call, so they hold the
	 * values of whichever player was processed last, not one value per player.
	 */
	public String rang = "";
	public String name = "";
	public String ingame = "";
	
	public int infoTask;
	public int schid;
	
	public int startarenacountdown;
	
	public HashMap<String, Location> oldLoc = new HashMap<String, Location>();
	public HashMap<String, ItemStack[]> oldItems = new HashMap<String, ItemStack[]>();
	public HashMap<String, String> PlayerInArena = new HashMap<String, String>();
	public HashMap<Player, String> Arena = new HashMap<Player, String>();
	public HashMap<String, Player> ArenaPlayer = new HashMap<String, Player>();
	// The join tasks of each player, keyed name + ":scoreboard" and name + ":info".
	public HashMap<String, Integer> playerTasks = new HashMap<String, Integer>();
	
	public int cea = 0;
	
	public ArrayList<Player> imFight = new ArrayList<Player>();
	public ArrayList<String> imKampf = new ArrayList<String>();
	public ArrayList<String> test = new ArrayList<String>();
	
	public ArrayList<Player> ka = new ArrayList<Player>();
	
	public ArrayList<String> MAXPLAYERINARENA = new ArrayList<String>();
	public ArrayList<String> MAXPLAYERINARENA2 = new ArrayList<String>();

		/**
		 * Commands are bound before the listener objects are created; each name passed to
		 * getCommand must be declared in the plugin descriptor, since getCommand yields null
		 * otherwise and enabling would stop at the setExecutor call.
		 */
		public void onEnable(){
			registerCommands();
			registerEvents();
			
			System.out.println("[SimplePvP] Plugin loaded");
		}
		
		/**
		 * None of these objects are stored here, so anything they do with the plugin has to happen
		 * inside their constructors.
		 */
		private void registerEvents() {
			new PvPListener(this);
			new JoinListener(this);
			new COMMAND_pvp(this);
			new GamemodeListener(this);
		}
		private void registerCommands() {
			COMMAND_pvp pvp = new COMMAND_pvp(this);
			getCommand("pvp").setExecutor(pvp);
			
			COMMAND_updatescoreboard uscoreboard = new COMMAND_updatescoreboard(this);
			getCommand("updatescoreboard").setExecutor(uscoreboard);
			
			COMMAND_setspawn setspawn = new COMMAND_setspawn(this);
			getCommand("setspawn").setExecutor(setspawn);
			
			Gamemode gamemode = new Gamemode(this);
			getCommand("gm").setExecutor(gamemode);
		}
		public void onDisable(){
			System.out.println("[SimplePvP] Plugin disable");
		}

		/**
		 * Zero arguments shows the sender's own points; three arguments take the form
		 * "add|remove|set <player> <amount>", each gated by its own pvp.economy permission. Any
		 * other shape prints a usage message, and every path returns true. Example: "add Steve 5"
		 * when Steve has 10 points leaves him with 15.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			// Requires a player sender; a non-player sender makes this cast throw
			// ClassCastException.
			Player p = (Player)sender;
			if(args.length == 0) {
				p.sendMessage(prefix + " §3Deine Ranglistenpunkte: §6" + getRanglistenPunkte(p.getName()));
			}else
			if(args.length == 3) {
				if(args[0].equalsIgnoreCase("add")) {
					if(p.hasPermission("pvp.economy.add")) {
						String target = args[1];
						// A non-numeric amount throws NumberFormatException here, before the
						// points file is read or written.
						Integer amount = Integer.valueOf(args[2]);
						addRanglistenPunkte(target, amount);
						p.sendMessage(prefix + " §bDu hast dem Spieler §c"+target+" \n§6"+amount+" Punkte §ahinzugefügt!");
						return true;
					}else{
						p.sendMessage(noperm);
					}
				}else if(args[0].equalsIgnoreCase("remove")) {
					if(p.hasPermission("pvp.economy.remove")) {
						String target = args[1];
						Integer amount = Integer.valueOf(args[2]);
						removeRanglistenPunkte(target, amount);
						p.sendMessage(prefix + " §bDu hast dem Spieler §c"+target+" \n§6"+amount+" Punkte §4gelöscht!");
						return true;
					}else{
						p.sendMessage(noperm);
					}
				}else if(args[0].equalsIgnoreCase("set")) {
					if(p.hasPermission("pvp.economy.set")) {
						String target = args[1];
						Integer amount = Integer.valueOf(args[2]);
						setRanglistenPunkte(target, amount);
						p.sendMessage(prefix + " §2Die Punkte von §c"+target+ " §2wurden auf §6"+amount+" §2 §2gesetzt!");
						p.sendMessage(prefix + " §3Mach §b/punkte §3um deine \nPunkte zu sehen!!");
						return true;
					}else{
						p.sendMessage(noperm);
					}
				}else{
					p.sendMessage("§cWrong usage!");
				}
			}else{
				p.sendMessage("§cWrong usage!");
			}
			return true;
		}
		
		/**
		 * getInt yields 0 when the key is absent, so unknown names report 0 points rather than
		 * failing.
		 */
		public Integer getRanglistenPunkte(String name) {
			File file = new File("plugins/SimplePvP", "ranglistenpunkte.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			int money = cfg.getInt(name + ".punkte");
			return money;
		}
		
		/**
		 * Read-modify-write on the file: 10 stored plus amount 5 saves 15. A failed save is only
		 * printed, so the caller gets no signal and the change is lost.
		 */
		public void addRanglistenPunkte(String name, int amount) {
			File file = new File("plugins/SimplePvP", "ranglistenpunkte.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			int money = cfg.getInt(name + ".punkte");
			money += amount;
			
			cfg.set(name + ".punkte", money);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * No lower bound is applied: 3 stored minus 5 saves -2.
		 */
		public void removeRanglistenPunkte(String name, int amount) {
			File file = new File("plugins/SimplePvP", "ranglistenpunkte.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			int money = cfg.getInt(name + ".punkte");
			money -= amount;
			
			cfg.set(name + ".punkte", money);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Overwrites the stored value without reading the old one.
		 */
		public void setRanglistenPunkte(String name, int amount) {
			File file = new File("plugins/SimplePvP", "ranglistenpunkte.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			cfg.set(name + ".punkte", amount);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Uses >=, so 10 points against an amount of 10 returns true; an unknown name counts as 0
		 * and passes only for amounts of 0 or less.
		 */
		public boolean hasEnoughMoney(String name, int amount) {
			File file = new File("plugins/SimplePvP", "ranglistenpunkte.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			int money = cfg.getInt(name + ".punkte");
			if(money >= amount) {
				return true;
			}
			return false;
		}
		
		/**
		 * Each call builds a brand-new scoreboard rather than editing the player's current one, so
		 * calling it again is how the shown points get refreshed.
		 */
		public void updateScoreboard(Player p) {
			ScoreboardManager manager = Bukkit.getScoreboardManager();
			Scoreboard board = manager.getNewScoreboard();
			Objective obj = board.registerNewObjective("aa", "bb");
			obj.setDisplayName("§1PvP");
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			// The first matching permission in this chain wins, so a player holding both
			// Prefix.owner and Prefix.admin is treated as Owner.
			if(p.hasPermission("Prefix.owner")) {
				rang = "§4Owner";
				name = "§4";
				ingame = "§4Owner";
			}else if(p.hasPermission("Prefix.admin")) {
				rang = "§cAdmin";
				name = "§c";
				ingame = "§cAdmin";
			}else if(p.hasPermission("Prefix.srdev")) {
				rang = "§bSrDev";
				name = "§b";
				ingame = "§bSrDev";
			}else if(p.hasPermission("Prefix.dev")) {
				rang = "§bDev";
				name = "§b";
				ingame = "§bDev";
			}else if(p.hasPermission("Prefix.srmod")) {
				rang = "§cSR-Mod";
				name = "§c";
				ingame = "§cSR-Mod";
			}else if(p.hasPermission("Prefix.mod")) {
				rang = "§cMod";
				name = "§c";
				ingame = "§cMod";
			}else if(p.hasPermission("Prefix.srsup")) {
				rang = "§9SR-Sup";
				name = "§9";
				ingame = "§9SR-Sup";
			}else if(p.hasPermission("Prefix.sup")) {
				rang = "§9Sup";
				name = "§9";
				ingame = "§9Sup";
			}else if(p.hasPermission("Prefix.sr.builder")) {
				rang = "§eSrBuilder";
				name = "§e";
				ingame = "§eSrBuilder";
			}else if(p.hasPermission("Prefix.hero")) {
				rang = "§3Hero";
				name = "§3";
				ingame = "§3Hero";
			}else if(p.hasPermission("Prefix.gold")) {
				rang = "§6Gold";
				name = "§6";
				ingame = "§6Gold";
			}else if(p.hasPermission("Prefix.ultra")) {
				rang = "§5Ultra";
				name = "§5";
				ingame = "§5Ultra";
			}else if(p.hasPermission("Prefix.builder")) {
				rang = "§eBuilder";
				name = "§e";
				ingame = "§eBuilder";
			}else if(p.hasPermission("Prefix.freund")) {
				rang = "§aFreund";
				name = "§a";
				ingame = "§a[Freund]";
			}else if(p.hasPermission("Prefix.princess")) {
				rang = "§dPrincess";
				name = "§d";
				ingame = "§dPrincess";
			}else{
				rang = "§7Spieler";
				name = "§7";
				ingame = "§7Spieler";
			}
			
			// Each sidebar line is an entry name, and higher scores sort above lower ones, so 10
			// down to 1 fixes the top-to-bottom order. The lines that look blank use different
			// names so that each counts as a separate line.
			Score ten = obj.getScore(Bukkit.getOfflinePlayer("§5"));
			Score nine = obj.getScore(Bukkit.getOfflinePlayer("§7Deine Ranglistenpunkte:"));
			// The points are read from disk at build time and stay stale on screen until the next
			// rebuild.
			Score eight = obj.getScore(Bukkit.getOfflinePlayer("§6" + getRanglistenPunkte(p.getName())));
			Score seven = obj.getScore(Bukkit.getOfflinePlayer("§7"));
			Score six = obj.getScore(Bukkit.getOfflinePlayer("§aInformationen:"));
			Score five = obj.getScore(Bukkit.getOfflinePlayer("§c/pvp help"));
			Score four = obj.getScore(Bukkit.getOfflinePlayer("§8"));
			Score three = obj.getScore(Bukkit.getOfflinePlayer("§oScoreboard buggt?"));
			Score two = obj.getScore(Bukkit.getOfflinePlayer("§c/updatescoreboard"));
			Score one = obj.getScore(Bukkit.getOfflinePlayer("§1"));
			
			ten.setScore(10);
			nine.setScore(9);
			eight.setScore(8);
			seven.setScore(7);
			six.setScore(6);
			five.setScore(5);
			four.setScore(4);
			three.setScore(3);
			two.setScore(2);
			one.setScore(1);

			// Replaces whatever scoreboard the player had before.
			p.setScoreboard(board);
		}
		
		/**
		 * Reads the ServerSpawn.* keys; missing numeric keys become 0.0, and a missing or unloaded
		 * world name gives a Location with a null world. The game mode is switched to ADVENTURE
		 * only after the teleport call.
		 */
		public void teleportToServerSpawn(Player p) {
			File file = new File("plugins/SimplePvP", "serverspawn.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			String world;
			double x, y, z, yaw, pitch;
			
			world = cfg.getString("ServerSpawn.World");
			x = cfg.getDouble("ServerSpawn.PosX");
			y = cfg.getDouble("ServerSpawn.PosY");
			z = cfg.getDouble("ServerSpawn.PosZ");
			yaw = cfg.getDouble("ServerSpawn.PosYaw");
			pitch = cfg.getDouble("ServerSpawn.PosPitch");
			
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			// Pitch and yaw are stored as doubles in the file but Location takes floats, hence the
			// narrowing casts.
			loc.setPitch((float)pitch);
			loc.setYaw((float)yaw);
			
			p.teleport(loc);
			p.setGameMode(GameMode.ADVENTURE);
			
		}
		
		/**
		 * Builds the same Location as teleportToServerSpawn from the same keys, but only returns
		 * it and leaves the player's position and game mode unchanged.
		 */
		public Location getServerSpawn(Player p) {
			File file = new File("plugins/SimplePvP", "serverspawn.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			String world;
			double x, y, z, yaw, pitch;
			
			world = cfg.getString("ServerSpawn.World");
			x = cfg.getDouble("ServerSpawn.PosX");
			y = cfg.getDouble("ServerSpawn.PosY");
			z = cfg.getDouble("ServerSpawn.PosZ");
			yaw = cfg.getDouble("ServerSpawn.PosYaw");
			pitch = cfg.getDouble("ServerSpawn.PosPitch");
			
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			loc.setPitch((float)pitch);
			loc.setYaw((float)yaw);
			
			return loc;
		}
}
