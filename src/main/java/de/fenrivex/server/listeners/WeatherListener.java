/*
 * Cancels weather changes unless Ingame.Weather is true. Weather events already cancelled by
 * another listener are not touched.
 */
package de.fenrivex.server.listeners;

import de.fenrivex.server.config.ConfigManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherListener implements Listener {

	@EventHandler(ignoreCancelled = true)
	public void onWeather(WeatherChangeEvent e) {
		
		if(ConfigManager.Config.getBoolean("Ingame.Weather") == true) {
			e.setCancelled(false);
		} else {
			e.setCancelled(true);
		}
	}
	
}
