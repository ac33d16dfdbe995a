/*
 * Writes an INFO line through Printers with the client's address each time the server is pinged
 * from a server list. The ping reply itself is left unchanged.
 */
package de.fenrivex.server.listeners;

import de.fenrivex.server.utils.PrintState;
import de.fenrivex.server.utils.Printers;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class PingListener implements Listener {
	
	 @EventHandler
	 public void onPing(ServerListPingEvent e) {
		  
		 	Printers.printMessage(PrintState.INFO, "Pinged in serverlist by the ip: " + e.getAddress());
		  
		 }
}
