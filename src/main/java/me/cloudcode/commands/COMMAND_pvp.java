/*
 * Runs the /pvp command for two-player duel arenas, keeping each arena's registration, spawns and
 * kit in YAML files under plugins/SimplePvP/Arenen and live occupancy in collections held on the
 * Main plugin object. onCommand picks a branch by argument count and first word. A join goes
 * through teleportToSpawn, which fills slot 1 and then slot 2 and marks each slot in imKampf,
 * imFight, Arena, ArenaPlayer, oldLoc and the MAXPLAYERINARENA sets. Once slot 2 is filled,
 * startCountdown runs a repeating sync task that announces the seconds and then calls Finish and
 * startFight, which hand out the arena's kit. Arena names pass through isInsideArenaFolder,
 * directly or through arenaNotExist, before most file access, so a name resolving outside the
 * arena folder counts as nonexistent.
 */
package me.cloudcode.commands;

import java.io.File;
import java.io.IOException;

import me.cloudcode.listener.ItemBuilder;
import me.cloudcode.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Acts both as the executor for /pvp and as a registered listener; all per-arena runtime state
 * lives on plugin, so the string keys built here (arena name plus ":1" or ":2") must match across
 * every method that reads them.
 */
public class COMMAND_pvp implements CommandExecutor, Listener{
	
	
int MAXPLAYER = 2;
int PlayerBeforeGame = 0;
protected int taskID;
private int idleID;
private boolean isRunning = false;
private boolean isIdling = false;
private boolean isStarting = false;
/**
 * Starting value copied into every countdown task made by startCountdown, so changing it changes
 * how many seconds are announced before a fight.
 */
private int seconds = 30;
int countdown = 5;
int count;
String Krieger = "Krieger";
String Healer = "Healer";
String Starter = "Starter";
String Angel = "Angel";
/**
 * Main instance that owns the shared collections (imKampf, imFight, Arena, ArenaPlayer, oldLoc,
 * MAXPLAYERINARENA, MAXPLAYERINARENA2) and the server-spawn teleport.
 */
private Main plugin;
	
	/**
	 * Registers this object with the plugin manager as soon as it is built, so each construction
	 * adds one more listener registration.
	 */
	public COMMAND_pvp(Main main) {
		plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@SuppressWarnings("unused")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The sender must be a player; a console sender makes this cast throw ClassCastException
		// before any branch runs.
		Player p = (Player) sender;
		

		// Branches on the number of arguments first and only then on the subcommand word; any
		// other count, or an unknown word for a given count, sends nothing and still returns true.
		if(args.length == 0){
			
			p.sendMessage(Main.prefix + " §c/pvp help");
	
		}else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("help")) {
				sendHelp(p);
			}else if (args[0].equalsIgnoreCase("kits")) {
				p.sendMessage("          §3Momentane §6Kits:");
				p.sendMessage("");
				p.sendMessage("§6" + Starter);
				p.sendMessage("");
				p.sendMessage("§6" + Krieger);
				p.sendMessage("");
				p.sendMessage("§6" + Angel);
				p.sendMessage("");
				p.sendMessage("§6" + Healer + " §5(Bald verfügbar)");
				p.sendMessage("");
			}else if(args[0].equalsIgnoreCase("leave")){
				// Arena maps a player to the arena name set by teleportToSpawn, so null here means
				// the player never joined or already left.
				String name = plugin.Arena.get(p);
				
				// Leaving is only allowed from an arena, and while it is not marked full by a second
				// player.
				if(name == null) {
					p.sendMessage(Main.prefix + " §cDu befindest dich in keiner Arena!");
				}else if(!plugin.MAXPLAYERINARENA2.contains(name + ":2")) {
					
					// Sends the player back to the server spawn first, then undoes the join state:
					// slowness, slot entries, inventory, fight membership and the arena mapping.
					plugin.teleportToServerSpawn(p);
					p.sendMessage(Main.prefix + " §3Du hast die Arena §b" + name + "\n§cverlassen!");
					p.removePotionEffect(PotionEffectType.SLOW);
					// Two-argument remove only deletes the slot-1 entry if it still points to this
					// player.
					plugin.ArenaPlayer.remove(name + ":1", p);
					plugin.imKampf.remove(p.getName() + ":1");
					plugin.imKampf.remove(p.getName() + ":2");
					p.getInventory().clear();
					plugin.imFight.remove(p);
					plugin.imKampf.remove(name + ":1");
					// Removes the mapping only while it still points to this arena name.
					plugin.Arena.remove(p, name);
					p.setHealth(20.0);
					p.setFoodLevel(20);
					// Makes the player immune to damage until this is lowered again;
					// startCountdown sets it back to 1 when a fight begins.
					p.setNoDamageTicks(Integer.MAX_VALUE);
					
				}else{
					
					p.sendMessage(Main.prefix + " §cDu befindest dich noch \nin einem Kampf!");
				}
			}
			
			//pvp create [Arenaname]
			
		}else if (args.length == 2){
			if (args[0].equalsIgnoreCase("create")) {
				String name = args[1];
				
				// arenaNotExist also returns true for names that resolve outside the arena folder,
				// and createPvPArena rejects those with its own isInsideArenaFolder check, so a
				// bad name gets the invalid-name message instead of being created.
				if(arenaNotExist(name, p, 1)){
					createPvPArena(name, p);
					
				}else{
					p.sendMessage(Main.prefix + " §cDie Arena §b" + name +" §4existiert §cbereits!");
				}
			//pvp join [Arenaname]
			}else if (args[0].equalsIgnoreCase("join")) {
				String name = args[1];
				String playername = p.getName();
				
				if(arenaNotExist(name, p, 1)){
					p.sendMessage(Main.prefix + " §cDie Arena §b" + name +" §4existiert §cnicht!");
				}else if(!isNotInArena(name, p)){
					p.sendMessage(Main.prefix + " §cDu befindest dich bereits in einer Arena!");
				}else{

					// The full flag is checked before teleportToSpawn runs; teleportToSpawn checks
					// its slots again through imKampf.
					if(!plugin.MAXPLAYERINARENA2.contains(name + ":2")){
						teleportToSpawn(p, name, playername);
						
						// name + ":2" enters MAXPLAYERINARENA only in the branch of
						// teleportToSpawn that filled slot 2, so the countdown starts on the join
						// that brings the second player, pairing the players stored under ":1" and
						// ":2".
						if(plugin.MAXPLAYERINARENA.contains(name + ":2")){
							
							Player f = plugin.ArenaPlayer.get(name + ":1");
							Player t = plugin.ArenaPlayer.get(name + ":2");
							startCountdown(f, t, name);
						}
					}else{
						p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §cist momentan \n§6voll!");
					}
				}
				
			//pvp setspawn1 [Arenaname]
			}else if (args[0].equalsIgnoreCase("setspawn1")) {
				String name = args[1];
				
				if(p.hasPermission("pvp.setspawn1")){
					
					if(arenaNotExist(name, p, 1)){
						p.sendMessage(Main.prefix + " §cDie Arena §b" + name +" §4existiert §cnicht!");
					}else{
						
						// Writes the caller's current position as the A1 entries of the arena's
						// Spawns.yml, which teleportToSpawn reads for the first player.
						setspawn1("Hallo", name, p);
						
					}
				}else{
					p.sendMessage(Main.noperm);
				}
				
				//pvp setspawn2 [Arenaname]
			}else if(args[0].equalsIgnoreCase("setspawn2")) {
				String name = args[1];
				
				if(p.hasPermission("pvp.setspawn2")){
					if(arenaNotExist(name, p, 1)){
						p.sendMessage(Main.prefix + " §cDie Arena §b" + name +" §4existiert §cnicht!");
					}else{
						// Writes the A2 entries, read for the second player.
						setspawn2("Hallo", name, p);
					}
				}else{
					p.sendMessage(Main.noperm);
				}
				
			}else if(args[0].equalsIgnoreCase("tp")){
				
				if(p.hasPermission("pvp.tp")){
					String name = args[1];
					// teleporttoArena also requires pvp.tptoarena, so a player with only pvp.tp
					// gets no message at all.
					teleporttoArena(name, p);
				}else{
					p.sendMessage(Main.noperm);
				}
				
			}else if(args[0].equalsIgnoreCase("getkit")){
				
				String name = args[1];
				
				if(arenaNotExist(name, p, 1)) {
					p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §4existiert §cnicht!");
				}else{
					p.sendMessage(Main.prefix + " §3In der Arena §b" + name + "\n§3wird das Kit §6" + getArenaKit(name) + "\n§agespielt!");
				}
			}else if(args[0].equalsIgnoreCase("seekit")){
				
			// seekit opens a view-only chest inventory holding the same items startFight gives for
			// that kit; Bukkit inventory sizes must be multiples of 9, which is why 18 and 27 are
			// used.
			String kitname = args[1];
				
				if(kitname.equalsIgnoreCase(Starter)){
					
					
					Inventory inv = Bukkit.createInventory(null, 18, "§bStarter");
					ItemStack sitem = new ItemStack(Material.WOOD_SWORD);
					ItemMeta smeta = sitem.getItemMeta();
					smeta.setDisplayName("§6Starter");
					sitem.setItemMeta(smeta);
					
					inv.setItem(
							0, sitem
							);
					p.getPlayer().openInventory(inv);
					
				}else if(kitname.equalsIgnoreCase(Angel)){
					
					Inventory inv = Bukkit.createInventory(null, 27, "§bAngel");
					ItemStack brust = new ItemBuilder(Material.IRON_CHESTPLATE).setDisplayName("§bAngel").build();
					ItemStack helm = new ItemBuilder(Material.IRON_HELMET).setDisplayName("§bAngel").build();
					ItemStack hose = new ItemBuilder(Material.IRON_LEGGINGS).setDisplayName("§bAngel").build();
					ItemStack boots = new ItemBuilder(Material.IRON_BOOTS).setDisplayName("§bAngel").build();
					
					inv.setItem(
								0, new ItemBuilder(Material.IRON_SWORD).setDisplayName("§bAngel").build()
								);
					
					inv.setItem(
								1, new ItemBuilder(Material.FISHING_ROD).setDisplayName("§bAngel").build()
								);
					
					inv.setItem(
								2, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bAngel").build()
								);
					
					inv.setItem(
								3, helm
								);
					inv.setItem(
								4, brust
								);
					inv.setItem(
								5, hose
								);
					inv.setItem(
								6, boots
								);
					
					p.getPlayer().openInventory(inv);
					
				}else if(kitname.equalsIgnoreCase(Krieger)){
					
					ItemStack brust = new ItemBuilder(Material.DIAMOND_CHESTPLATE).setDisplayName("§bKrieger").build();
					ItemStack helm = new ItemBuilder(Material.DIAMOND_HELMET).setDisplayName("§bKrieger").build();
					ItemStack hose = new ItemBuilder(Material.DIAMOND_LEGGINGS).setDisplayName("§bKrieger").build();
					ItemStack boots = new ItemBuilder(Material.DIAMOND_BOOTS).setDisplayName("§bKrieger").build();
					// Built by hand instead of with ItemBuilder because the stack needs an amount
					// of 32.
					ItemStack item = new ItemStack(Material.ARROW, 32);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName("§bKrieger");
					item.setItemMeta(meta);
					
					Inventory inv = Bukkit.createInventory(null, 27, "§bKrieger");
					inv.setItem(
							0, new ItemBuilder(Material.DIAMOND_SWORD).setDisplayName("§bKrieger").build()
							);
					inv.setItem(
							1, new ItemBuilder(Material.BOW).setDisplayName("§bKrieger").build()
							);
					inv.setItem(
							2, item
							);
					inv.setItem(
							3, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bKrieger").build()
							);
					inv.setItem(
							4, helm
							);
					inv.setItem(
							5, brust
							);
					inv.setItem(
							6, hose
							);
					inv.setItem(
							7, boots
							);
					
					p.getPlayer().openInventory(inv);
					
				}else if(kitname.equalsIgnoreCase(Healer)){
					p.sendMessage(Main.prefix + " §cBald verfügbar!");
				}else{
					p.sendMessage(Main.prefix + " §cDas Kit §6" + kitname + "\n§cexistiert nicht!");
				}
				
			}
			
			
		
			
			//pvp setkit [Arenaname] [Kitname]
		}else if (args.length == 3){
			// The kit name is stored exactly as typed (for example "krieger"), and startFight
			// compares it ignoring case, so any spelling case still equips the right kit.
			if(args[0].equalsIgnoreCase("setkit")){
				String name = args[1];
				String kitname = args[2];
				
				// Without pvp.setkit nothing is sent back to the player.
				if(p.hasPermission("pvp.setkit")){
					if(arenaNotExist(name, p, 1)) {
						p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §4existiert §cnicht!");
					}else if(kitname.equalsIgnoreCase("Starter")){
						setArenaKit(p, name, kitname);
						p.sendMessage(Main.prefix + " §3Für die Arena: §b" + name + "\n§3wurde das Kit: §6" + Starter + "\n§aerfolgreich §3ausgewählt!");
					}else if(kitname.equalsIgnoreCase("Krieger")){
						setArenaKit(p, name, kitname);
						p.sendMessage(Main.prefix + " §3Für die Arena: §b" + name + "\n§3wurde das Kit: §6" + Krieger + "\n§aerfolgreich §3ausgewählt!");
					}else if(kitname.equalsIgnoreCase("Healer")){
						setArenaKit(p, name, kitname);
						p.sendMessage(Main.prefix + " §3Für die Arena: §b" + name + "\n§3wurde das Kit: §6" + Healer + "\n§aerfolgreich §3ausgewählt!");
					}else if(kitname.equalsIgnoreCase("Angel")){
						setArenaKit(p, name, kitname);
						p.sendMessage(Main.prefix + " §3Für die Arena: §b" + name + "\n§3wurde das Kit: §6" + Angel + "\n§aerfolgreich §3ausgewählt!");
					}else{
						p.sendMessage(Main.prefix + " §cDieses Kit gibt es nicht \n/pvp kits");
					}
				}
			
		}
	}
		return true;
	}
	/**
	 * Prints the fixed help text; it is only reached through /pvp help.
	 */
	public void sendHelp(Player p) {
		p.sendMessage("       §1§lPvP Help");
		p.sendMessage("§8*******************************");
		p.sendMessage("§b>>§aCommands:§7");
		p.sendMessage("§8/pvp join [Arena] -> §eum einer Arena beizutreten");
		p.sendMessage("§8/pvp leave -> §eum eine Arena zu verlassen");
		p.sendMessage("§8/pvp help -> §eum diese Hilfe zu sehen");
		p.sendMessage("§8/pvp kits -> §eum die Kits zu sehen");
		p.sendMessage("§8/pvp seekit [Kitname] -> §eum ein Kit zu sehen");
		p.sendMessage("§8/pvp getkit [Arenaname] -> §eum das gespielte Kit in der Arena zu sehen");
		p.sendMessage("§8/pvp");
		p.sendMessage("");
		p.sendMessage("§4Admin Befehle");
		p.sendMessage("§8/pvp create [Arenaname] --> §eum eine Arena zu erstellen");
		p.sendMessage("§8/pvp setspawn1 [Arenaname] -> §eum den PvP-Arena-Spawn-1 zusetzen");
		p.sendMessage("§8/pvp setspawn2 [Arenaname] -> §eum den PvP-Arena-Spawn-2 zusetzen");
		p.sendMessage("§8/pvp setkit [Arenaname] [Kitname] -> §eto set the Arena-Kit");
		p.sendMessage("§8/pvp tp [Arenaname] -> §eum zu einer Arena zu kommen");
		p.sendMessage("");
	}
	@SuppressWarnings("unused")
	public void teleporttoArena(String name, Player p){
		
		if(p.hasPermission("pvp.tptoarena")){
			
			if(arenaNotExist(name, p, 1)){
				
				p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §4existiert §cnoch nicht!");
				
			}else{

				// arenaNotExist returned false, which needs isInsideArenaFolder to hold, so this
				// path stays inside the arena folder.
				File file = new File("plugins/SimplePvP/Arenen/" + name, name + ".yml");
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				
				String world = cfg.getString("A.World");
				double x = cfg.getDouble("A.PosX");
				double y = cfg.getDouble("A.PosY");
				double z = cfg.getDouble("A.PosZ");
				double yaw = cfg.getDouble("A.PosYaw");
				double pitch = cfg.getDouble("A.PosPitch");
				Location loc = new Location(Bukkit.getWorld(world),x,y,z);
				
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
	
				p.teleport(loc);
				p.sendMessage(Main.prefix + " §3Du wurdest §aerfolgreich §3zu \nder Arena §b" + name + " §3teleportiert!");
			}
		}
	}
	@SuppressWarnings("unused")
	public void createPvPArena(String name, Player p){
		if(p.hasPermission("pvp.createpvparena")){
			
			if(!isInsideArenaFolder(name)){
				p.sendMessage(Main.prefix + " §cUngültiger Arenaname!");
				return;
			}
			
			File file = new File("plugins/SimplePvP/Arenen/" + name, name + ".yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			String world = p.getWorld().getName();
			double x = p.getLocation().getX();
			double y = p.getLocation().getY();
			double z = p.getLocation().getZ();
			double yaw = p.getLocation().getYaw();
			double pitch = p.getLocation().getPitch();
			
			cfg.set("A.World", world);
			cfg.set("A.PosX", x);
			cfg.set("A.PosY", y);
			cfg.set("A.PosZ", z);
			cfg.set("A.PosYaw", yaw);
			cfg.set("A.PosPitch", pitch);
			
			// The registration is saved to arenen.yml before the arena file below, so if that
			// later save throws, the name already counts as existing.
			setPvPArena(name, p, 1);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			p.sendMessage(Main.prefix + " §3Die Arena §b" + name + " §3wurde §aerfolgreich §3erstellt!");
		}else{
			
			p.sendMessage(Main.noperm);
		}
	}
	
	/**
	 * Stores a player name under "<arena>.<Spawn>" in the arena's momentanimspiel.yml; each call
	 * loads, changes one key and saves, so other keys are kept.
	 */
	public void setPlayerInArena(String name, String arenaname, String Spawn){
		
		if(!isInsideArenaFolder(arenaname)){
			return;
		}
		
		File file = new File("plugins/SimplePvP/Arenen/" + arenaname, "momentanimspiel.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(arenaname + "." + Spawn, name);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void getPlayerInArena(String name, String arenaname, String Spawn){
		
	File file = new File("plugins/SimplePvP/Arenen/" + arenaname, "momentanimspiel.yml");
	YamlConfiguration.loadConfiguration(file);
	
	}
	
	/**
	 * Keeps one integer per arena name in the shared arenen.yml; loading and saving the whole file
	 * keeps the entries of other arenas.
	 */
	public void setPvPArena(String name, Player p, int existiert){
		
		File file = new File("plugins/SimplePvP/Arenen", "arenen.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(name + ".existiert", existiert);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Returns true if no arena with this name has been registered yet
	public boolean arenaNotExist(String name, Player p, int existiert){
		
		// Names that fail the folder check are reported as nonexistent, so no command reaches the
		// arena files with them.
		if(!isInsideArenaFolder(name)){
			return true;
		}
		
		File file = new File("plugins/SimplePvP/Arenen", "arenen.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// getInt gives 0 for a missing key, so with existiert = 1 an unregistered name gives 0 < 1
		// and the method returns true, while a name saved by createPvPArena gives 1 >= 1 and
		// returns false.
		int nameistvergeben = cfg.getInt(name + ".existiert");
		
		if(nameistvergeben >= existiert){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Resolves the arena folder and the name against it to canonical paths and accepts the name
	 * only if both the folder and its <name>.yml stay inside plugins/SimplePvP/Arenen.
	 * Path.startsWith compares whole components, so a name like "../x" resolves to
	 * plugins/SimplePvP/x and is rejected. An IOException while resolving also counts as outside.
	 */
	private boolean isInsideArenaFolder(String name){
		try {
			File base = new File("plugins/SimplePvP/Arenen").getCanonicalFile();
			File dir = new File(base, name).getCanonicalFile();
			return dir.toPath().startsWith(base.toPath())
					&& new File(dir, name + ".yml").getCanonicalFile().toPath().startsWith(dir.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	@SuppressWarnings("unused")
	public void setspawn1(String sname1, String name, Player p){
		
		if(!isInsideArenaFolder(name)){
			return;
		}
		
		File file = new File("plugins/SimplePvP/Arenen/" + name, "Spawns.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		
		cfg.set("A1.World", world);
		cfg.set("A1.PosX", x);
		cfg.set("A1.PosY", y);
		cfg.set("A1.PosZ", z);
		cfg.set("A1.PosYaw", yaw);
		cfg.set("A1.PosPitch", pitch);
		
		try {
			cfg.save(file);
		} catch (IOException e) {

			e.printStackTrace();
		}
		p.sendMessage(Main.prefix + " §3Der Spawn §41 §3wurde §aerfolgreich §3gesetzt!");
	}
	
	@SuppressWarnings("unused")
	public void setspawn2(String sname2, String name, Player p){
			
			if(!isInsideArenaFolder(name)){
				return;
			}
			
			File file = new File("plugins/SimplePvP/Arenen/" + name, "Spawns.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			String world = p.getWorld().getName();
			double x = p.getLocation().getX();
			double y = p.getLocation().getY();
			double z = p.getLocation().getZ();
			double yaw = p.getLocation().getYaw();
			double pitch = p.getLocation().getPitch();
			
			cfg.set("A2.World", world);
			cfg.set("A2.PosX", x);
			cfg.set("A2.PosY", y);
			cfg.set("A2.PosZ", z);
			cfg.set("A2.PosYaw", yaw);
			cfg.set("A2.PosPitch", pitch);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
	
				e.printStackTrace();
			}
			p.sendMessage(Main.prefix + " §3Der Spawn §42 §3wurde §aerfolgreich §3gesetzt!");
		}
	
	/**
	 * Slot-1 join like the first branch of teleportToSpawn, but it also adds name + ":1" to
	 * MAXPLAYERINARENA and sends no player-count line.
	 */
	public void teleportToSpawn1(Player p, String name, String playername){

		File file = new File("plugins/SimplePvP/Arenen/" + name, "Spawns.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// A slot is taken when imKampf holds name + ":1"; the slot is only filled while that entry
		// is absent.
		if(!plugin.imKampf.contains(name + ":1")){
				
				String world = cfg.getString("A1.World");
				double x = cfg.getDouble("A1.PosX");
				double y = cfg.getDouble("A1.PosY");
				double z = cfg.getDouble("A1.PosZ");
				double yaw = cfg.getDouble("A1.PosYaw");
				double pitch = cfg.getDouble("A1.PosPitch");
				Location loc = new Location(Bukkit.getWorld(world),x,y,z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				
				// Keeps the player's location from before the teleport, keyed by player name.
				plugin.oldLoc.put(p.getName(), p.getLocation());
				p.teleport(loc);
				p.sendMessage(Main.prefix + " §3Du befindest dich jetzt in Arena §b" + name);
				plugin.imKampf.add(name + ":1");
				plugin.imFight.add(p);
				PlayerBeforeGame++;
				p.getInventory().clear();
				p.setGameMode(GameMode.ADVENTURE);
				plugin.Arena.put(p, name);
				plugin.ArenaPlayer.put(name + ":1", p);
				// Slowness with the maximum duration stays until startFight or the leave branch of
				// onCommand removes it.
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 100000), true);
				plugin.MAXPLAYERINARENA.add(name + ":1");
				
				
		}
	}
	
	public boolean kitNameIsNoPossible(String kitname){
		
		if(kitname != "Starter"){
			return false;
		}else{
			return true;
		}
	
	}
	
	@SuppressWarnings("unused")
	public void setArenaKit(Player p, String name, String kitname){
		if(!isInsideArenaFolder(name)){
			return;
		}
		File file = new File("plugins/SimplePvP/Arenen/" + name, "kit.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(name + ".kit" , kitname);
		
		try {
			cfg.save(file);
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		
	}
	
	@SuppressWarnings("unused")
	public String getArenaKit(String name){
		
		File file = new File("plugins/SimplePvP/Arenen/" + name, "kit.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String kit = cfg.getString(name + ".kit");
		
		return kit;
		
	}
	
	@SuppressWarnings("unused")
	public void teleportToSpawn2(Player p, String name, String playername){
		
		
		
		File file = new File("plugins/SimplePvP/Arenen/" + name, "Spawns.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		if(plugin.imKampf.contains(name + ":1")){
			
			
			if(plugin.imKampf.contains(name + ":2")){
				p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §cist momentan \n§6voll!");
			}else{
				
				String world = cfg.getString("A2.World");
				double x = cfg.getDouble("A2.PosX");
				double y = cfg.getDouble("A2.PosY");
				double z = cfg.getDouble("A2.PosZ");
				double yaw = cfg.getDouble("A2.PosYaw");
				double pitch = cfg.getDouble("A2.PosPitch");
				Location loc = new Location(Bukkit.getWorld(world),x,y,z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				
				plugin.oldLoc.put(p.getName(), p.getLocation());
				p.teleport(loc);
				p.sendMessage(Main.prefix + " §3Du befindest dich jetzt in Arena §b" + name);
				p.getPlayer().closeInventory();
				plugin.imKampf.add(name + ":2");
				plugin.imFight.add(p);
				PlayerBeforeGame++;
				p.getInventory().clear();
				p.setGameMode(GameMode.ADVENTURE);
				plugin.Arena.put(p, name);
				plugin.ArenaPlayer.put(name + ":2", p);
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 100000), true);
				p.sendMessage(Main.prefix + " §3Spieler: §7[§c2§7|§c2§7]");
			}
		}
	}
	/**
	 * Main join path. The slot is chosen from imKampf: with no name + ":1" the player goes to
	 * spawn A1, with ":1" but no ":2" to spawn A2, and with both the player only gets the full
	 * message.
	 */
	public void teleportToSpawn(Player p, String name, String playername){

		File file = new File("plugins/SimplePvP/Arenen/" + name, "Spawns.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
			if(plugin.imKampf.contains(name + ":1")){

				if(plugin.imKampf.contains(name + ":2")){
					p.sendMessage(Main.prefix + " §cDie Arena §b" + name + " §cist momentan \n§6voll!");
				}else{
					
					// Spawn 2 position comes from the A2 keys written by setspawn2; all six values
					// are read even if the file lacks them.
					String world = cfg.getString("A2.World");
					double x = cfg.getDouble("A2.PosX");
					double y = cfg.getDouble("A2.PosY");
					double z = cfg.getDouble("A2.PosZ");
					double yaw = cfg.getDouble("A2.PosYaw");
					double pitch = cfg.getDouble("A2.PosPitch");
					Location loc = new Location(Bukkit.getWorld(world),x,y,z);
					loc.setPitch((float) pitch);
					loc.setYaw((float) yaw);
					
					plugin.oldLoc.put(p.getName(), p.getLocation());
					p.teleport(loc);
					p.sendMessage(Main.prefix + " §3Du befindest dich jetzt in Arena §b" + name);
					p.getPlayer().closeInventory();
					plugin.imKampf.add(name + ":2");
					plugin.imFight.add(p);
					PlayerBeforeGame++;
					p.getInventory().clear();
					p.setGameMode(GameMode.ADVENTURE);
					plugin.Arena.put(p, name);
					plugin.ArenaPlayer.put(name + ":2", p);
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 100000), true);
					p.sendMessage(Main.prefix + " §3Spieler: §7[§c2§7|§c2§7]");
					// These two entries are what onCommand reads: ":2" in MAXPLAYERINARENA starts
					// the countdown, and ":2" in MAXPLAYERINARENA2 marks the arena full for join
					// and blocks leave.
					plugin.MAXPLAYERINARENA.add(name + ":2");
					plugin.MAXPLAYERINARENA2.add(name + ":2");
				}
				
			}else{
				
				// Slot 1 is free here, so the player gets spawn A1 and a count of 1 of 2.
				String world = cfg.getString("A1.World");
				double x = cfg.getDouble("A1.PosX");
				double y = cfg.getDouble("A1.PosY");
				double z = cfg.getDouble("A1.PosZ");
				double yaw = cfg.getDouble("A1.PosYaw");
				double pitch = cfg.getDouble("A1.PosPitch");
				Location loc = new Location(Bukkit.getWorld(world),x,y,z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				
				plugin.oldLoc.put(p.getName(), p.getLocation());
				p.teleport(loc);
				p.sendMessage(Main.prefix + " §3Du befindest dich jetzt in Arena §b" + name);
				plugin.imKampf.add(name + ":1");
				plugin.imFight.add(p);
				PlayerBeforeGame++;
				p.getInventory().clear();
				p.setGameMode(GameMode.ADVENTURE);
				plugin.Arena.put(p, name);
				plugin.ArenaPlayer.put(name + ":1", p);
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 100000), true);
				p.sendMessage(Main.prefix + " §3Spieler: §7[§c1§7|§c2§7]");
				
			}
	}
	
	/**
	 * f is the slot-1 player and t the slot-2 player; both get the five-second warning before the
	 * repeating task begins.
	 */
	public void startCountdown(Player f, Player t, String name){
		f.sendMessage(Main.prefix + " §7[§c2§7|§c2§7] \n§3Das Spiel §astartet §3in \n§c5 Sekunden! \n§6Mach dich bereit!");
		t.sendMessage(Main.prefix + " §3Das Spiel §astartet §3in \n§c5 Sekunden! \n§6Mach dich bereit!");
		// Repeats every 20 ticks (one second) with no initial delay. Each countdown keeps its own
		// seconds, and its id in task, so it can cancel itself when its countdown reaches 0 while
		// other arenas count down. With countdown = 5 it sends 5..1, then starts the fight on the
		// sixth run.
		int[] task = new int[1];
		// A single-element array is used because the anonymous class may only capture effectively
		// final locals, yet the task id is only known after scheduling returns.
		task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			int countdown = COMMAND_pvp.this.countdown;

			@Override
			public void run() {
				if(countdown >0){
					
					f.sendMessage(Main.prefix + " §3Spiel startet in \n§c" + countdown + " §3Sekunden");
					t.sendMessage(Main.prefix + " §3Spiel startet in \n§c" + countdown + " §3Sekunden");
					countdown--;
					
				}else {
					
					// Order on the last run: announce, equip kits, stop the repeating task, then
					// set no-damage ticks to 1 so any long protection, such as the one set on
					// leave, ends as the fight starts.
					Finish(f, t);
					startFight(f, t, name);
					Bukkit.getScheduler().cancelTask(task[0]);
					f.setNoDamageTicks(1);
					t.setNoDamageTicks(1);
				}
				
			}
			
		}, 0L, 20L);
	}
	
	@SuppressWarnings("unused")
	public void startFight(Player f, Player t, String name){
		
		f.removePotionEffect(PotionEffectType.SLOW);
		t.removePotionEffect(PotionEffectType.SLOW);
		
		// getString gives null when no kit was set for the arena with /pvp setkit. The fight then
		// starts without kit items.
		String kit = getArenaKit(name);
		
		
		// The constant is the receiver, so a null kit simply matches no branch instead of
		// throwing.
		if(Starter.equalsIgnoreCase(kit)){
			
			f.getInventory().setItem(
										0, new ItemBuilder(Material.WOOD_SWORD).setDisplayName("§6Starter").build()
										);
			t.getInventory().setItem(
										0, new ItemBuilder(Material.WOOD_SWORD).setDisplayName("§6Starter").build()
										);
			
			
		}else if(Angel.equalsIgnoreCase(kit)){
			
			ItemStack brust = new ItemBuilder(Material.IRON_CHESTPLATE).setDisplayName("§bAngel").build();
			ItemStack helm = new ItemBuilder(Material.IRON_HELMET).setDisplayName("§bAngel").build();
			ItemStack hose = new ItemBuilder(Material.IRON_LEGGINGS).setDisplayName("§bAngel").build();
			ItemStack boots = new ItemBuilder(Material.IRON_BOOTS).setDisplayName("§bAngel").build();
			
			// The same four armour stacks are put on both players.
			f.getInventory().setHelmet(helm);
			f.getInventory().setChestplate(brust);
			f.getInventory().setLeggings(hose);
			f.getInventory().setBoots(boots);
			
			
			f.getInventory().setItem(
									0, new ItemBuilder(Material.IRON_SWORD).setDisplayName("§bAngel").build()
									);
			
			f.getInventory().setItem(
									1, new ItemBuilder(Material.FISHING_ROD).setDisplayName("§bAngel").build()
									);
			
			f.getInventory().setItem(
									2, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bAngel").build()
									);
			
			
			
			t.getInventory().setHelmet(helm);
			t.getInventory().setChestplate(brust);
			t.getInventory().setLeggings(hose);
			t.getInventory().setBoots(boots);
			
			t.getInventory().setItem(
									0, new ItemBuilder(Material.IRON_SWORD).setDisplayName("§bAngel").build()
									);
			
			t.getInventory().setItem(
									1, new ItemBuilder(Material.FISHING_ROD).setDisplayName("§bAngel").build()
									);
			
			t.getInventory().setItem(
									2, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bAngel").build()
									);
			
			
			
		}else if(Krieger.equalsIgnoreCase(kit)){
			
			ItemStack brust = new ItemBuilder(Material.DIAMOND_CHESTPLATE).setDisplayName("§bKrieger").build();
			ItemStack helm = new ItemBuilder(Material.DIAMOND_HELMET).setDisplayName("§bKrieger").build();
			ItemStack hose = new ItemBuilder(Material.DIAMOND_LEGGINGS).setDisplayName("§bKrieger").build();
			ItemStack boots = new ItemBuilder(Material.DIAMOND_BOOTS).setDisplayName("§bKrieger").build();
			
			f.getInventory().setHelmet(helm);
			f.getInventory().setChestplate(brust);
			f.getInventory().setLeggings(hose);
			f.getInventory().setBoots(boots);
			
			f.getInventory().setItem(
										0, new ItemBuilder(Material.DIAMOND_SWORD).setDisplayName("§bKrieger").build()
										);
			
			f.getInventory().setItem(
										1, new ItemBuilder(Material.BOW).setDisplayName("§bKrieger").build()
										);
			
				// Built with ItemMeta because ItemBuilder is not used for stack amounts here; the
				// same arrow stack goes into slot 2 of both players.
				ItemStack item = new ItemStack(Material.ARROW, 32);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("§bKrieger");
				item.setItemMeta(meta);
			f.getInventory().setItem(
										2, item
										);
			f.getInventory().setItem(
										3, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bKrieger").build()
										);
			

			
			t.getInventory().setHelmet(helm);
			t.getInventory().setChestplate(brust);
			t.getInventory().setLeggings(hose);
			t.getInventory().setBoots(boots);
			

			
			t.getInventory().setItem(
										0, new ItemBuilder(Material.DIAMOND_SWORD).setDisplayName("§bKrieger").build()
										);
			
			t.getInventory().setItem(
										1, new ItemBuilder(Material.BOW).setDisplayName("§bKrieger").build()
										);
			
			
			t.getInventory().setItem(
										2, item
										);
			t.getInventory().setItem(
										3, new ItemBuilder(Material.GOLDEN_APPLE).setDisplayName("§bKrieger").build()
										);
		}
	}
	
	public void leaveArena(String pname, String tname, Player p, Player t, String name){
		
	}
	
	public void setkit(String name, Player p){
		
	}
	
	/**
	 * Answers only from p's membership in imFight, whichever arena it is in; joining adds players
	 * there and leaving removes them.
	 */
	public boolean isNotInArena(String name, Player p){
		
		if(plugin.imFight.contains(p)){
			return false;
		}else{
			return true;
		}
	}
	
	public void Countdown(){
		
	}
	/**
	 * Sends the fight-start message to both players; startCountdown calls it just before
	 * startFight.
	 */
	public void Finish(Player f, Player t){
		f.sendMessage(Main.prefix + " §3Der §cKampf §3beginnt!");
		t.sendMessage(Main.prefix + " §3Der §cKampf §3beginnt!");
	}
}
