// Stand-in for the Bukkit API: a kind of potion effect.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
