// Stand-in for the Bukkit API: a potion effect of a type, for a number of ticks, at an amplifier.
package org.bukkit.potion;

public class PotionEffect {

	public final PotionEffectType type;
	public final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	@Override
	public String toString() {
		return type.getName() + " " + duration + " " + amplifier;
	}
}
