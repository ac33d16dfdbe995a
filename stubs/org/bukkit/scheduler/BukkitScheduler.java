/*
 * Stand-in for the Bukkit API, which no registry serves: runs timers as the server's ticks advance,
 * on the thread that advances them.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, tick + delay, period));
	}

	public void advance(long ticks) {
		for (long i = 0; i < ticks; i++) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= tick && tasks.contains(task)) {
					task.next = tick + task.period;
					task.runnable.run();
				}
			}
		}
	}

	/**
	 * Drops the plug-in's tasks when the server disables it.
	 */
	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
}
