// Stand-in for the Bukkit API: a titled list of scores, keyed by the entry's name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {

	public String displayName;
	public DisplaySlot displaySlot;
	public final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.displaySlot = slot;
	}

	public Score getScore(OfflinePlayer entry) {
		Score score = scores.get(entry.getName());
		if (score == null) {
			score = new Score(entry.getName());
			scores.put(entry.getName(), score);
		}
		return score;
	}
}
