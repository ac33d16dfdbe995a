package de.fenrivex.server.listeners;

import de.fenrivex.server.main.MainClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BuildListener implements Listener {
	
	@EventHandler(ignoreCancelled = true)
	public void onBuild(BlockPlaceEvent e) {
		
		// Anything but true cancels placing; an event that earlier listeners cancelled is skipped
		// and stays cancelled.
		if(MainClass.cfg.Config.getBoolean("Server.Build") == true) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
		
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) {
		
		// Same rule for breaking, keyed on Server.Break.
		if(MainClass.cfg.Config.getBoolean("Server.Break") == true) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
		
	}

}
