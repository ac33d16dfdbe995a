/*
 * Cancels entity damage when Ingame.Damage is not true and allows it otherwise. Events already
 * cancelled by earlier listeners are skipped.
 */
package de.fenrivex.server.listeners;

import de.fenrivex.server.config.ConfigManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageEvent e) {
		
		if(ConfigManager.Config.getBoolean("Ingame.Damage") == true){
			e.setCancelled(false);
			} else {
			e.setCancelled(true);
			}
	}
}
