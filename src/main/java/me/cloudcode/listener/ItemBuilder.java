/*
 * Each setter writes through the stack's item meta and returns the builder, so calls chain. build
 * hands out the wrapped stack itself, so later setter calls still change it.
 */
package me.cloudcode.listener;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item of one material with a display name.
 */
public class ItemBuilder {
	
	private ItemStack item;
	
	public ItemBuilder(Material material) {
		
		this.item = new ItemStack(material);
		
	}
	
	public ItemBuilder setDisplayName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return this;
	}
	
	public ItemStack build() {
		return item;
	}

}
