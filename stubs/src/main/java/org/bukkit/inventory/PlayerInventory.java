// Stand-in for the Bukkit API: a player's 36 slots and armour; clear() leaves the armour on.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	public ItemStack helmet, chestplate, leggings, boots;

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}
}
