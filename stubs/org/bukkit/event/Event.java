/*
 * Stand-in for the Bukkit API, which no registry serves: the base of every event, with the
 * cancelled flag that the cancellable ones use.
 */
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
