// Stand-in for the Bukkit API: a player clicks a slot of the inventory they have open.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** An empty slot gives an item of AIR, a click outside the window null. */
	public ItemStack getCurrentItem() {
		if (slot < 0 || slot >= inventory.items.length) {
			return null;
		}
		ItemStack item = inventory.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
