// Stand-in for the Bukkit API: one line of an objective and its score.
package org.bukkit.scoreboard;

public class Score {

	public final String entry;
	public int score;

	public Score(String entry) {
		this.entry = entry;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
