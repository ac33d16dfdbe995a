/*
 * Stand-in for the Bukkit API, which no registry serves: a client asking for the server-list entry.
 */
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {

	private final InetAddress address;

	public ServerListPingEvent(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}
}
