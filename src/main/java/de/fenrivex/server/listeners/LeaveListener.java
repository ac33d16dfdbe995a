/*
 * Sets the quit message each time a player leaves, reading the config on every event. An enabled
 * custom LeaveMessage is used first. Otherwise a built-in sentence is chosen by Server.Language,
 * or the message is removed and an error is broadcast.
 */
package de.fenrivex.server.listeners;

import de.fenrivex.server.config.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {

		ConfigManager.Config.getString("Server.Prefix");
		// & codes become § color codes before the name is inserted, so the name keeps whatever
		// colors precede it.
		String msg = ChatColor.translateAlternateColorCodes('&', ConfigManager.Config.getString("Server.LeaveMessage"));

		if(ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == true) {
			// Every occurrence of [name] is replaced, for example "&7The player &a&l[name]
			// &r&7leaved!" with player Alex ends in "§a§lAlex §r§7leaved!".
			e.setQuitMessage(msg.replace("[name]", e.getPlayer().getName()));
		} else {
			// Compared without regard to case, so "GERMAN", "german" or "German" all match.
			if((ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("GERMAN")) && ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == false) {
				e.setQuitMessage("§eDer Spieler " + e.getPlayer().getName() + " §ehat das Spiel verlassen");
			} else {
				if(ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("ENGLISH") && ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == false) {
					e.setQuitMessage("§e" + e.getPlayer().getName() + " §eleft the game");
				} else {
					if(ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("FRENCH")) {
						e.setQuitMessage("§eLe joueur " + e.getPlayer().getName() + " §ea quitté le jeu");
					} else {
						// Only an unknown language gets here, and with the enabled flag false on
						// this branch the check passes. The quit line is dropped and two error
						// lines reach all players.
						if(!ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("ENGLISH") && ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == false || !ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("GERMAN") && ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == false || !ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("FRENCH") && ConfigManager.Config.getBoolean("Server.LeaveMessageEnabled") == false) {
							e.setQuitMessage(null);
							Bukkit.broadcastMessage("§cAn error occurred while broadcasting leave message:");
							Bukkit.broadcastMessage("de.fenrivex.server.exception.InvalidLanguageException: The configuration language is invalid! Please type 'english' or 'german' or 'FRENCH' in the configuration");
						}
					}
				}
			}
		}
	}
}
