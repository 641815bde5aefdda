// Stand-in for the Bukkit API: a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class FoodLevelChangeEvent {

	private final Player entity;
	private int foodLevel;

	public FoodLevelChangeEvent(Player entity, int foodLevel) {
		this.entity = entity;
		this.foodLevel = foodLevel;
	}

	public Player getEntity() {
		return entity;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
