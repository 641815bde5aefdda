// Stand-in for the Bukkit API: an online player. The public fields are the stand-in server's state.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends OfflinePlayer implements CommandSender {

	public Location location;
	public GameMode gameMode = GameMode.SURVIVAL;
	public double health = 20;
	public int foodLevel = 20;
	public int noDamageTicks;
	public String displayName, playerListName;
	public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	public final PlayerInventory inventory = new PlayerInventory();
	public Inventory openInventory;
	public Scoreboard scoreboard;
	public Player killer;
	public boolean op, online;
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name, Location location) {
		super(name);
		this.location = location;
		this.displayName = name;
		this.playerListName = name;
	}

	@Override
	public void sendMessage(String message) {
		if (online) {
			Bukkit.getServer().print("[" + getName() + "] " + message);
		}
	}

	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	public Player getPlayer() {
		return this;
	}

	/**
	 * This stub hands out the player's own Location, so setYaw on it turns the player, unlike
	 * Bukkit, which returns a new copy each call.
	 */
	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** A location without a world is refused, as a server does. */
	public boolean teleport(Location location) {
		if (location.getWorld() == null) {
			throw new IllegalArgumentException("location.world is null");
		}
		this.location = location;
		return true;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Any value is stored in this stub, unlike Bukkit, which throws IllegalArgumentException for
	 * health below 0 or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setNoDamageTicks(int ticks) {
		this.noDamageTicks = ticks;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public void setPlayerListName(String name) {
		this.playerListName = name;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (force || !effects.containsKey(effect.type)) {
			effects.put(effect.type, effect);
		}
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		this.openInventory = inventory;
	}

	public void closeInventory() {
		this.openInventory = null;
	}

	public Player getKiller() {
		return killer;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
