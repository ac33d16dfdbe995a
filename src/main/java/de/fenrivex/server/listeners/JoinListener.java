/*
 * Sets the join message each time a player joins, from config values read fresh on every event. An
 * enabled custom text wins. Otherwise a built-in line in the configured language is used, or the
 * message is suppressed and an error is broadcast.
 */
package de.fenrivex.server.listeners;

import de.fenrivex.server.config.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		ConfigManager.Config.getString("Server.Prefix");
		// Converts & color codes to §, for example "&7The player &a&l[name] &r&7joined!" becomes
		// "§7The player §a§l[name] §r§7joined!".
		String msg = ChatColor.translateAlternateColorCodes('&', ConfigManager.Config.getString("Server.JoinMessage"));

		if(ConfigManager.Config.getBoolean("Server.JoinMessageEnabled") == true) {
			// For a player named Steve the [name] token becomes "Steve".
			e.setJoinMessage(msg.replace("[name]", e.getPlayer().getName()));
		} else {
			// The language match ignores case, so "german" and "German" also select this line.
			if((ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("GERMAN")) && ConfigManager.Config.getBoolean("Server.JoinMessageEnabled")== false) {
				e.setJoinMessage("§eDer Spieler " + e.getPlayer().getName() + " §ehat das Spiel betreten");
			} else {
				if(ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("ENGLISH") && ConfigManager.Config.getBoolean("Server.JoinMessageEnabled") == false) {
					e.setJoinMessage("§e" + e.getPlayer().getName() + " §ejoined the game");
				} else {
					if(ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("FRENCH")) {
						e.setJoinMessage("§eLe joueur " + e.getPlayer().getName() + " a joué le jeu");
					} else {
						// Reached only when the language matches none of the three names. Because
						// the enabled flag is false on this path, the condition holds. The
						// standard join line is suppressed and both error lines go to every online
						// player.
						if(!ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("ENGLISH") && ConfigManager.Config.getBoolean("Server.JoinMessageEnabled") == false || !ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("GERMAN") && ConfigManager.Config.getBoolean("Server.JoinMessageEnabled") == false || !ConfigManager.Config.getString("Server.Language").equalsIgnoreCase("FRENCH") && ConfigManager.Config.getBoolean("Server.JoinMessageEnabled") == false) {
							e.setJoinMessage(null);
							Bukkit.broadcastMessage("§cAn error occurred while broadcasting join message:");
							Bukkit.broadcastMessage("de.fenrivex.server.exception.InvalidLanguageException: The configuration language is invalid! Please type 'english' or 'german' or 'FRENCH' in the configuration");
						}
					}
				}
			}
		}
	}
}
