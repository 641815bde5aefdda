// Stand-in for the Bukkit API: a titled inventory of numbered slots; an empty slot holds null.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	public final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Puts the item into the first empty slot; false when there is none. */
	public boolean addItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
				return true;
			}
		}
		return false;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
