/*
 * Plugin entry point. On enable it registers the listeners and starts four repeating broadcast
 * timers. It then fills missing config keys with defaults and writes config.yml, and it prints
 * banners to the console on enable and disable.
 */
package de.fenrivex.server.main;

import de.fenrivex.server.config.ConfigManager;
import de.fenrivex.server.listeners.BuildListener;
import de.fenrivex.server.listeners.DamageListener;
import de.fenrivex.server.listeners.JoinListener;
import de.fenrivex.server.listeners.LeaveListener;
import de.fenrivex.server.listeners.PingListener;
import de.fenrivex.server.listeners.WeatherListener;
import de.fenrivex.server.utils.ActionBar;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

	/**
	 * Never assigned here. Expressions like cfg.Config compile to static access of
	 * ConfigManager.Config, so they work while cfg stays null.
	 */
	public static ConfigManager cfg;
	
	@Override
	public void onEnable() {
		
		sendConsoleMessage("§8§m===================");
		sendConsoleMessage("§aThe Plugin enabled!");
		sendConsoleMessage("§8§m===================");
		registerCommands();
		registerListeners();
		startTasks();
		
		// Defaults are added after the timers start; the first timer run is 20 ticks away, so the
		// keys exist by then. addDefault only supplies values for keys the loaded file lacks.
		cfg.Config.addDefault("Server.JoinMessageEnabled", true);
		cfg.Config.addDefault("Server.JoinMessage", "&7The player &a&l[name] &r&7joined!");
		
		cfg.Config.addDefault("Server.LeaveMessageEnabled", true);
		cfg.Config.addDefault("Server.LeaveMessage", "&7The player &a&l[name] &r&7leaved!");
		
		cfg.Config.addDefault("Server.Prefix", "&a&lYouServerName &8| &7");
		
		cfg.Config.addDefault("Server.Name", "&a&lYouServerName");
		
		cfg.Config.addDefault("Server.Language", "ENGLISH");
		
		cfg.Config.addDefault("Ingame.Weather", true);
		
		cfg.Config.addDefault("Ingame.Damage", true);
		
		cfg.Config.addDefault("Server.Build", true);
		
		cfg.Config.addDefault("Server.Break", true);
		
		cfg.Config.addDefault("AutoMessages.Message1", "&7Change this in config.yml / Changez ceci dans config.yml / Aendern Sie dies in der config.yml Datei");
		
		// Reads Server.Name now: the file's value if present, else the default above, giving for
		// example "&a&lYouServerName is the best server&c!".
		cfg.Config.addDefault("AutoMessages.Message2", cfg.Config.getString("Server.Name") + " is the best server&c!");
		
		cfg.Config.addDefault("AutoMessages.Message3", cfg.Config.getString("Server.Prefix") + "&7this is the best server ever seen");
		
		cfg.Config.addDefault("Actionbar.Message1", "&7Change this in config.yml / Changez ceci dans config.yml / Aendern Sie dies in der config.yml Datei");
		
		cfg.Config.options().header("Change Language to 'GERMAN' or 'ENGLISH' or 'FRENCH' to change ingame language.");
		
		// With copyDefaults on, the save below writes every missing default key into config.yml,
		// while values already in the file are kept.
		cfg.Config.options().copyDefaults(true);
		try {
			cfg.Config.save(ConfigManager.ConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onDisable() {
		sendConsoleMessage("§8§m====================");
		sendConsoleMessage("§cThe Plugin disabled!");
		sendConsoleMessage("§8§m====================");
	}
	
	public static void sendConsoleMessage(String s) {
		Bukkit.getConsoleSender().sendMessage(s);
	}
	
	public void registerCommands() {
		/** Leer!       **/
		
	}
	
	public void registerListeners() {
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new LeaveListener(), this);
		Bukkit.getPluginManager().registerEvents(new DamageListener(), this);
		Bukkit.getPluginManager().registerEvents(new WeatherListener(), this);
		Bukkit.getPluginManager().registerEvents(new PingListener(), this);
		Bukkit.getPluginManager().registerEvents(new BuildListener(), this);
	}
	
	public void startTasks() {
		// Timers count ticks, 20 per second, and run on the main thread. This one starts after 1
		// s and repeats every tick.
		getServer().getScheduler().runTaskTimer(this, new Runnable() {
			  
		public void run() {
			
			for(Player all : Bukkit.getOnlinePlayers()) {
				// The text is passed exactly as stored; unlike the chat broadcasts below, no &
				// translation happens at this point.
				ActionBar.sendActionBar(all, ConfigManager.Config.getString("Actionbar.Message1"));
			}
			
		}
	}, 20, 1L);
		
		// First broadcast after 20 ticks (1 s), then every 4000 ticks, 200 s.
		getServer().getScheduler().runTaskTimer(this, new Runnable() {
			
			  
		public void run() {
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', ConfigManager.Config.getString("AutoMessages.Message1")));
			
			}
		}, 20, 4000L);
		
		// Starts after 1200 ticks (60 s) and repeats every 2000 ticks (100 s), offset from the
		// other broadcasts.
		getServer().getScheduler().runTaskTimer(this, new Runnable() {
			
			  
		public void run() {
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', ConfigManager.Config.getString("AutoMessages.Message2")));
			
			}
		}, 1200, 2000L);
		
		// Starts after 2400 ticks (120 s) and repeats every 3600 ticks (180 s).
		getServer().getScheduler().runTaskTimer(this, new Runnable() {
					
					  
				public void run() {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', ConfigManager.Config.getString("AutoMessages.Message3")));
					
					}
				}, 2400, 3600L);
	}

}
