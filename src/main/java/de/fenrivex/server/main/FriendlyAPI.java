/*
 * Exposes the shared configuration to other code. Instance getters return raw stored strings, with
 * & codes untranslated. Static setters write keys that the listeners and timers read on their next
 * event or run.
 */
package de.fenrivex.server.main;

import de.fenrivex.server.config.ConfigManager;

import java.io.IOException;

import org.bukkit.Bukkit;

public class FriendlyAPI {
	
	public String getPrefix() {
		return ConfigManager.Config.getString("Server.Prefix");
	}
	
	public String getName() {
		return ConfigManager.Config.getString("Server.Name");
	}
	
	/**
	 * Returns a fixed text whatever the config holds; the same applies to getCurrentActionBar.
	 */
	public String getCurrentAutoText() {
		return "Comming soon...";
	}
	
	public String getCurrentActionBar() {
		return "Comming soon...";
	}
	
	/**
	 * Setters here change only the in-memory config; only setActionbar saves it to config.yml.
	 */
	public static void setPrefix(String newPrefix) {
		ConfigManager.Config.set("Server.Prefix", newPrefix);
	}
	
	public static void allowWeather(boolean enabled) {
		ConfigManager.Config.set("Ingame.Weather", enabled);
	}
	
	/**
	 * One switch sets both keys, so placing and breaking, which BuildListener checks separately,
	 * are always allowed or blocked together here.
	 */
	public static void allowBuild(boolean enabled) {
		ConfigManager.Config.set("Server.Build", enabled);
		ConfigManager.Config.set("Server.Break", enabled);
	}
	
	public static void setJoinMessage(String joinMessage) {
		ConfigManager.Config.set("Server.JoinMessage", joinMessage);
	}
	
	public static void allowJoinMessage(boolean enabled) {
		ConfigManager.Config.set("Server.JoinMessageEnabled", enabled);

	}
	
	public static void setLeaveMessage(String leaveMessage) {
		ConfigManager.Config.set("Server.LeaveMessage", leaveMessage);
	}
	
	public static void allowLeaveMessage(boolean enabled) {
		ConfigManager.Config.set("Server.LeaveMessageEnabled", enabled);
	}
	
	public static void setActionbar(String newActionbar) {
		ConfigManager.Config.set("Actionbar.Message1", newActionbar);
		// The reload rereads config.yml, so the change is saved first.
		try {
			ConfigManager.saveConfig();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bukkit.reload();
	}

}
