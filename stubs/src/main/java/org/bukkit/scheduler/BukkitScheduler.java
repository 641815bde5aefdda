// Stand-in for the Bukkit API: repeating tasks, run on the server's thread as the ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long tick;
	private int nextId = 1;
	private int running = -1;

	/** The task first runs delay ticks from now (a delay of 0 on the next tick), then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, tick + Math.max(delay, 1), Math.max(period, 1)));
		return nextId++;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public boolean isCurrentlyRunning(int id) {
		return running == id;
	}

	/** One tick: runs every task that is due; a task's exception is printed and it stays scheduled. */
	public void tick() {
		tick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > tick) {
				continue;
			}
			task.next += task.period;
			running = id;
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			running = -1;
		}
	}
}
