/*
 * Stand-in for a Bukkit server, which no registry serves, and the start: it loads the plug-in that
 * plugin.yml names, enables it and drives it from console lines read on standard input.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A plain class with a main method here, unlike Bukkit, where Server is an interface that the
 * running server implements.
 */
public class Server {

	private static final Map<String, Supplier<Event>> EVENTS = Map.of("place", BlockPlaceEvent::new, "break", BlockBreakEvent::new,
			"damage", EntityDamageEvent::new, "weather", WeatherChangeEvent::new);
	private static final String USAGE = "Usage: join NAME | quit NAME | place | break | damage | weather | ping ADDRESS | tick N | stop";

	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private ClassLoader loader = Server.class.getClassLoader();

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!server.command(line.trim())) {
				return;
			}
		}
		server.command("stop");
	}

	/**
	 * Creates the main class that plugin.yml names and enables it.
	 */
	public void loadPlugins() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		// Only the one plug-in named by the plugin.yml on the class path is loaded, unlike Bukkit,
		// which loads every plug-in jar in the plugins folder.
		plugins.add((JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance());
		plugins.forEach(JavaPlugin::onEnable);
	}

	/**
	 * Runs one console line; false once the server stops.
	 */
	public boolean command(String line) {
		String[] words = line.split(" +");
		Player player = words.length == 2 ? getPlayer(words[1]) : null;
		try {
			if (words.length == 1 && EVENTS.containsKey(words[0])) {
				Event event = EVENTS.get(words[0]).get();
				pluginManager.callEvent(event);
				console.sendMessage(words[0] + (event.isCancelled() ? " cancelled" : " allowed"));
			} else if (words.length == 2 && words[0].equals("join") && player == null) {
				player = new Player(words[1]);
				players.add(player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game");
				pluginManager.callEvent(event);
				broadcastMessage(event.getJoinMessage());
			} else if (words.length == 2 && words[0].equals("quit") && player != null) {
				PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
				pluginManager.callEvent(event);
				players.remove(player);
				broadcastMessage(event.getQuitMessage());
			} else if (words.length == 2 && words[0].equals("ping")) {
				pluginManager.callEvent(new ServerListPingEvent(InetAddress.getByName(words[1])));
			} else if (words.length == 2 && words[0].equals("tick")) {
				scheduler.advance(Long.parseLong(words[1]));
			} else if (words.length == 1 && words[0].equals("stop")) {
				plugins.forEach(JavaPlugin::onDisable);
				return false;
			} else {
				console.sendMessage(USAGE);
			}
		} catch (NumberFormatException | UnknownHostException e) {
			console.sendMessage(USAGE);
		}
		return true;
	}

	private Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Returns the live, changeable list, unlike Bukkit, whose getOnlinePlayers gives a view that
	 * callers cannot change.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Sends the message to every online player and the console; a null message shows nothing.
	 */
	public void broadcastMessage(String message) {
		if (message != null) {
			players.forEach(player -> player.sendMessage(message));
			console.sendMessage(message);
		}
	}

	/**
	 * Disables every plug-in, dropping its handlers and tasks, and loads and enables it anew.
	 */
	public void reload() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			pluginManager.unregisterEvents(plugin);
			scheduler.cancelTasks(plugin);
		}
		plugins.clear();
		loader = new PluginClassLoader();
		try {
			loadPlugins();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the plug-in's classes again, so their static fields start afresh; the API's classes stay shared.
	 */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader() {
			super(new URL[] { Server.class.getProtectionDomain().getCodeSource().getLocation() }, Server.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && !name.startsWith("org.bukkit.") && findResource(name.replace('.', '/') + ".class") != null) {
					loaded = findClass(name);
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
