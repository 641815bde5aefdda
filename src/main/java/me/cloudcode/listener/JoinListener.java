/*
 * Handles join, quit, respawn, death and hunger events using state held by the plugin. Arena maps
 * a player to an arena name. ArenaPlayer, imKampf and the MAXPLAYERINARENA maps are keyed by that
 * name plus ":1" or ":2", and imFight holds players. On join the player is sent to spawn, given a
 * styled name and given two repeating tasks. Their ids go into playerTasks so that a quit can
 * cancel them. Quit, respawn and death clear the player's armour and arena entries, and a death
 * also rewards and resets the killer.
 */
package me.cloudcode.listener;

import me.cloudcode.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;

public class JoinListener implements Listener{

	private Main plugin;

	public JoinListener(Main main) {

		this.plugin = main; 

		// Registering in the constructor means creating the listener is enough to receive events.
		this.plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer(); 
		

		this.plugin.teleportToServerSpawn(p);
		p.getPlayer().removePotionEffect(PotionEffectType.SLOW);
		plugin.updateScoreboard(p);
		p.setPlayerListName(plugin.name + p.getName());
		e.setJoinMessage(plugin.ingame + " §7| " + plugin.name + p.getName() + " §3ist dem Spiel beigetreten!");
		p.setDisplayName(plugin.ingame + " §7| " +plugin.name + p.getName());
		// Integer.MAX_VALUE no-damage ticks is about 107 million seconds, or roughly 3.4 years at
		// 20 ticks per second; respawn and death set this again.
		p.setNoDamageTicks(Integer.MAX_VALUE);
		// Repeating scoreboard refresh for the joining player
		if(!Bukkit.getScheduler().isCurrentlyRunning(plugin.scoreboardTask)) {
		// A delay and period of 300 ticks is 15 seconds at 20 ticks per second.
		plugin.scoreboardTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
			@Override
			public void run() {
				// The runnable captures p, so this task only ever refreshes the player who joined.
				plugin.updateScoreboard(p);
			 }
			},300,300);
		// Kept per player so that onQUit can cancel this player's two tasks.
		plugin.playerTasks.put(p.getName() + ":scoreboard", plugin.scoreboardTask);
		}
		// Repeating info message for the joining player
		if(!Bukkit.getScheduler().isCurrentlyRunning(plugin.infoTask)) {
			// A delay and period of 5500 ticks is 275 seconds at 20 ticks per second.
			plugin.infoTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
				@Override
				public void run() {
					p.sendMessage("§c[INFORMATION] §3Bald neues §6Kit §3verfügbar: §bHealer!");
				 }
				},5500,5500);
			// The key is the player name plus ":info", the same key that onQUit reads back.
			plugin.playerTasks.put(p.getName() + ":info", plugin.infoTask);
			}
	}
	@EventHandler
	public void onQUit(PlayerQuitEvent e) {	
		Player p = e.getPlayer();
		String name = plugin.Arena.get(p);
		e.setQuitMessage(p.getDisplayName() + " §3hat das Spiel verlassen!");
		// getOrDefault passes -1 to cancelTask when no id was stored under this player's key.
		Bukkit.getScheduler().cancelTask(plugin.playerTasks.getOrDefault(p.getName() + ":scoreboard", -1));
		Bukkit.getScheduler().cancelTask(plugin.playerTasks.getOrDefault(p.getName() + ":info", -1));

		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setHelmet(null);
		p.getInventory().setBoots(null);
		// MAXPLAYERINARENA and MAXPLAYERINARENA2 only ever use the ":2" key for the arena here.
		plugin.MAXPLAYERINARENA.remove(name + ":2");
		plugin.MAXPLAYERINARENA2.remove(name + ":2");
		plugin.Arena.remove(p, name);
		plugin.imFight.remove(p);
		plugin.imKampf.remove(name + ":1");
		plugin.imKampf.remove(name + ":2");
		// The main inventory is cleared after the armour slots, so the player leaves with nothing
		// equipped or carried.
		p.getInventory().clear();
		plugin.ArenaPlayer.remove(name + ":1", p);
		plugin.ArenaPlayer.remove(name + ":2", p);
		

	}
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		String name = plugin.Arena.get(p);
		// The spawn is looked up while the player is still mapped to the arena.
		Location loc = plugin.getServerSpawn(p);
		Bukkit.broadcastMessage(Main.prefix + " §3Die Arena §b" + name + " §3ist wieder §afrei");
		plugin.MAXPLAYERINARENA.remove(name + ":2");
		plugin.MAXPLAYERINARENA2.remove(name + ":2");
		plugin.Arena.remove(p, name);
		// This replaces the default respawn point for this one respawn.
		e.setRespawnLocation(loc);
		// 20 is full health at the default maximum and a full food bar.
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setNoDamageTicks(Integer.MAX_VALUE);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setHelmet(null);
		p.getInventory().setBoots(null);
		
	}
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// A death without a killer, such as a fall, clears only the dead player.
		Player k = p.getKiller();
		// Blanking the death message leaves only the private messages below for the two players.
		e.setDeathMessage("");
		if(k != null) {
			k.setNoDamageTicks(Integer.MAX_VALUE);
			p.sendMessage(Main.prefix + " §3Du hast den Kampf gegen \n§c" + k.getName() + " §cverloren!"); 
			k.sendMessage(Main.prefix + " §3Du hast den Kampf gegen \n§c" + p.getName() + " §agewonnen!");
			k.sendMessage(Main.prefix + " §3Du hast §61 Ranglistenpunkt \n§aerhalten!");
			// Only a death with a killer awards a ranking point, always one point.
			plugin.addRanglistenPunkte(k.getName(), 1);
		}
		String name = plugin.Arena.get(p);
		// f and c are read before any removal so that the two-argument removes below get the
		// stored players.
		Player f = plugin.ArenaPlayer.get(name + ":1");
		Player c = plugin.ArenaPlayer.get(name + ":2");
		
		if(k != null) {
			k.getInventory().setChestplate(null);
			k.getInventory().setLeggings(null);
			k.getInventory().setHelmet(null);
			k.getInventory().setBoots(null);
		}
		plugin.imFight.remove(p);
		plugin.imKampf.remove(name + ":1");
		plugin.imKampf.remove(name + ":2");
		p.getInventory().clear();
		plugin.imFight.remove(p);
		if(k != null) {
			plugin.teleportToServerSpawn(k);
			// These imKampf keys use the killer's name, not the arena name used for the dead
			// player above.
			plugin.imKampf.remove(k.getName() + ":1");
			plugin.imKampf.remove(k.getName() + ":2");
			plugin.updateScoreboard(k);
			k.getInventory().clear();
			plugin.imFight.remove(k);
		}
		plugin.ArenaPlayer.remove(name + ":1", f);
		plugin.ArenaPlayer.remove(name + ":2", c);
		p.removePotionEffect(PotionEffectType.SLOW);
		if(k != null) {
			k.removePotionEffect(PotionEffectType.SLOW);
			// The killer's arena entry is removed here; the dead player's entry is removed in
			// onRespawn.
			plugin.Arena.remove(k, name);
			k.setHealth(20);
			k.setFoodLevel(20);
		}

	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		
		}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		
		}
	@EventHandler
	public void onPlayerFood(FoodLevelChangeEvent e) {
		// Setting the level to 20 on every change keeps the food bar full for everyone.
		e.setFoodLevel(20);
	}

	}
