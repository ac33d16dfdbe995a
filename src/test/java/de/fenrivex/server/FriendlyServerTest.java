/*
 * Tests the plug-in end to end: before each test a fresh Server loads it over a config.yml written
 * from the given text, or over no file, and everything the console and players print is captured
 * from standard output. Each test drives the server with console lines such as "join Steve" or
 * "tick 20" and compares the printed lines. Because ConfigManager's fields are static and outlive
 * each test in the one JVM, start resets them before every enable.
 */
package de.fenrivex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenrivex.server.config.ConfigManager;
import de.fenrivex.server.main.FriendlyAPI;
import de.fenrivex.server.utils.LobbySetter;
import de.fenrivex.server.utils.State;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server, as the start does, from target/ (the tests' working folder).
 */
class FriendlyServerTest {

	/**
	 * Kept so restoreOut can give the real standard output back after each test.
	 */
	private static final PrintStream STANDARD_OUT = System.out;
	/**
	 * Console and players both print through System.out, so this buffer receives every line either
	 * of them shows.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// No config text: the plug-in starts with no config.yml and must write every default
		// itself.
		start(null);
	}

	/** A fresh server, as after a restart, over a config.yml holding the given text or none. */
	private void start(String configText) throws Exception {
		// Deleting first keeps a file saved by an earlier test from leaking into this one.
		ConfigManager.ConfigFile.delete();
		if (configText != null) {
			ConfigManager.ConfigFile.getParentFile().mkdirs();
			Files.writeString(ConfigManager.ConfigFile.toPath(), configText);
		}
		// A missing file loads as an empty configuration, so the plug-in sees only the given text.
		ConfigManager.Config = YamlConfiguration.loadConfiguration(ConfigManager.ConfigFile);
		// Redirected before the server starts, so output from enabling is caught too and then
		// dropped by the reset below.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The constructor makes this the server that Bukkit's static methods use, so the plug-in's
		// calls reach it.
		server = new Server();
		server.loadPlugins();
		out.reset();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(STANDARD_OUT);
	}

	/** What the console and players received while the server ran the console lines, a line each. */
	private List<String> lines(String... commands) {
		// Only the output of these commands is returned, not what earlier calls printed.
		out.reset();
		for (String command : commands) {
			server.command(command);
		}
		// A player's copy of a line starts with "[name] ", the console's copy does not, which is
		// how callers filter them apart.
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void enablingWritesEveryDefaultAndKeepsSetValues() throws Exception {
		// Only Server.Name is set; the plug-in must keep it and add every other key.
		start("Server:\n  Name: '&bMine'\n");
		String text = Files.readString(ConfigManager.ConfigFile.toPath());
		assertTrue(text.startsWith("# Change Language to 'GERMAN' or 'ENGLISH' or 'FRENCH' to change ingame language.\n"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(ConfigManager.ConfigFile);
		// Message2 is built from Server.Name ("&bMine" + " is the best server&c!"), Message3 from
		// the default prefix followed by "&7this is the best server ever seen".
		Map.of("Server.JoinMessageEnabled", "true", "Server.JoinMessage", "&7The player &a&l[name] &r&7joined!",
				"Server.LeaveMessageEnabled", "true", "Server.LeaveMessage", "&7The player &a&l[name] &r&7leaved!",
				"Server.Prefix", "&a&lYouServerName &8| &7", "Server.Name", "&bMine", "Server.Language", "ENGLISH",
				"AutoMessages.Message2", "&bMine is the best server&c!",
				"AutoMessages.Message3", "&a&lYouServerName &8| &7&7this is the best server ever seen")
				.forEach((path, value) -> assertEquals(value, saved.getString(path), path));
		for (String path : List.of("Ingame.Weather", "Ingame.Damage", "Server.Build", "Server.Break")) {
			assertTrue(saved.getBoolean(path), path);
		}
		for (String path : List.of("AutoMessages.Message1", "Actionbar.Message1")) {
			assertEquals("&7Change this in config.yml / Changez ceci dans config.yml / Aendern Sie dies in der config.yml Datei", saved.getString(path));
		}
	}

	@Test
	void disablingShowsTheBanner() {
		out.reset();
		// stop returns false and runs onDisable, whose banner is the whole output.
		assertFalse(server.command("stop"));
		assertEquals(List.of("§8§m====================", "§cThe Plugin disabled!", "§8§m===================="),
				out.toString(StandardCharsets.UTF_8).lines().toList());
	}

	@Test
	void joinAndLeaveShowTheCustomMessages() {
		ConfigManager.Config.set("Server.JoinMessage", "&b[name] came");
		// Only the join text changed: [name] becomes Steve and & codes become §; Steve's copy
		// comes first, then the console's.
		assertEquals(List.of("[Steve] §bSteve came", "§bSteve came"), lines("join Steve"));
		// Alex joins so someone is online to receive Steve's leave message, which still uses the
		// default text.
		lines("join Alex");
		assertEquals(List.of("[Alex] §7The player §a§lSteve §r§7leaved!", "§7The player §a§lSteve §r§7leaved!"), lines("quit Steve"));
	}

	@Test
	void joinAndLeaveFallBackToTheLanguage() {
		ConfigManager.Config.set("Server.JoinMessageEnabled", false);
		ConfigManager.Config.set("Server.LeaveMessageEnabled", false);
		// The three spellings check that the language is matched without regard to case.
		Map.of("german", List.of("§eDer Spieler Steve §ehat das Spiel betreten", "§eDer Spieler Steve §ehat das Spiel verlassen"),
				"English", List.of("§eSteve §ejoined the game", "§eSteve §eleft the game"),
				"FRENCH", List.of("§eLe joueur Steve a joué le jeu", "§eLe joueur Steve §ea quitté le jeu")).forEach((language, messages) -> {
					ConfigManager.Config.set("Server.Language", language);
					assertEquals(List.of(messages.get(0), messages.get(1)), lines("join Steve", "quit Steve").stream()
							.filter(line -> !line.startsWith("[")).toList(), language);
				});

		// An unknown language makes both listeners broadcast an error and the exception's text,
		// each to Alex and the console, and no join or leave text follows them.
		ConfigManager.Config.set("Server.Language", "SPANISH");
		String error = "de.fenrivex.server.exception.InvalidLanguageException: The configuration language is invalid! Please type 'english' or 'german' or 'FRENCH' in the configuration";
		assertEquals(List.of("[Alex] §cAn error occurred while broadcasting join message:", "§cAn error occurred while broadcasting join message:",
				"[Alex] " + error, error), lines("join Alex"));
		assertEquals(List.of("[Alex] §cAn error occurred while broadcasting leave message:", "§cAn error occurred while broadcasting leave message:",
				"[Alex] " + error, error), lines("quit Alex"));
	}

	@Test
	void eachSwitchCancelsOnlyItsOwnEvent() {
		Map<String, String> switches = Map.of("Server.Build", "place", "Server.Break", "break", "Ingame.Damage", "damage", "Ingame.Weather", "weather");
		// Every switch defaults to true, so each event is allowed at first.
		assertEquals(List.of("place allowed", "break allowed", "damage allowed", "weather allowed"), lines("place", "break", "damage", "weather"));
		switches.forEach((path, command) -> {
			ConfigManager.Config.set(path, false);
			for (String other : switches.values()) {
				// Turning one switch off must cancel only the event it governs and leave the other
				// three allowed.
				assertEquals(List.of(other + (other.equals(command) ? " cancelled" : " allowed")), lines(other), path);
			}
			// Switching it back makes every round start from all events allowed.
			ConfigManager.Config.set(path, true);
		});
		// An event that another plug-in cancelled earlier stays cancelled while the switch allows it.
		for (Event event : List.of(new BlockPlaceEvent(), new BlockBreakEvent(), new EntityDamageEvent(), new WeatherChangeEvent())) {
			event.setCancelled(true);
			// Called directly rather than through a console line, so the event can be cancelled
			// before any handler sees it.
			server.getPluginManager().callEvent(event);
			assertTrue(event.isCancelled(), event.getClass().getSimpleName());
		}
	}

	@Test
	void pingLogsTheAddress() {
		assertEquals(List.of("§9INFO §8| §7Pinged in serverlist by the ip: /127.0.0.1"), lines("ping 127.0.0.1"));
	}

	@Test
	void everyPlayerGetsTheActionBarEachTickFromTick20() {
		lines("join Steve", "join Alex");
		// The action bar is first sent on tick 20, so nineteen ticks show nothing.
		assertTrue(lines("tick 19").stream().noneMatch(line -> line.contains("action bar")));
		String bar = " action bar: &7Change this in config.yml / Changez ceci dans config.yml / Aendern Sie dies in der config.yml Datei";
		// Ticks 20, 21 and 22 each send the bar to both players, in join order, with & codes left
		// untranslated.
		for (int tick = 20; tick < 23; tick++) {
			assertEquals(List.of("[Steve]" + bar, "[Alex]" + bar), lines("tick 1").stream().filter(line -> line.contains("action bar")).toList());
		}
	}

	@Test
	void autoMessagesAreBroadcastOnTheirTicks() {
		String message1 = "§7Change this in config.yml / Changez ceci dans config.yml / Aendern Sie dies in der config.yml Datei";
		// Broadcasts reach only the console here, since no player joined: Message1 on tick 20,
		// Message2 on tick 1200, Message3 on tick 2400, Message2 once more between ticks 2401 and
		// 4019, and Message1 again on tick 4020.
		assertEquals(List.of(), lines("tick 19"));
		assertEquals(List.of(message1), lines("tick 1"));
		assertEquals(List.of(), lines("tick 1179"));
		// Message2 takes its name from the default Server.Name "&a&lYouServerName".
		assertEquals(List.of("§a§lYouServerName is the best server§c!"), lines("tick 1"));
		assertEquals(List.of(), lines("tick 1199"));
		assertEquals(List.of("§a§lYouServerName §8| §7§7this is the best server ever seen"), lines("tick 1"));
		assertEquals(List.of("§a§lYouServerName is the best server§c!"), lines("tick 1619"));
		assertEquals(List.of(message1), lines("tick 1"));
	}

	@Test
	void apiSettersChangeWhatTheListenersDo() {
		// Setters are static while getters belong to an instance; both act on the same
		// configuration.
		FriendlyAPI api = new FriendlyAPI();
		FriendlyAPI.setPrefix("&cPre");
		assertEquals("&cPre", api.getPrefix());
		assertEquals("&a&lYouServerName", api.getName());
		// One build switch covers both placing and breaking.
		FriendlyAPI.allowBuild(false);
		FriendlyAPI.allowWeather(false);
		assertEquals(List.of("place cancelled", "break cancelled", "weather cancelled"), lines("place", "break", "weather"));

		FriendlyAPI.setJoinMessage("&d[name] in");
		FriendlyAPI.setLeaveMessage("&d[name] out");
		assertEquals(List.of("§dSteve in", "§dSteve out"), lines("join Steve", "quit Steve").stream().filter(line -> !line.startsWith("[")).toList());
		FriendlyAPI.allowJoinMessage(false);
		FriendlyAPI.allowLeaveMessage(false);
		// With the custom texts off, the default English lines are left as the server made them.
		assertEquals(List.of("§eSteve §ejoined the game", "§eSteve §eleft the game"),
				lines("join Steve", "quit Steve").stream().filter(line -> !line.startsWith("[")).toList());

		// Steve joins again so that a player is online to receive the bar after the change.
		lines("join Steve");
		FriendlyAPI.setActionbar("&eNew bar");
		// The disable and enable banners in the output show that setActionbar restarts the
		// plug-in.
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("§cThe Plugin disabled!\n§8§m====================\n§8§m===================\n§aThe Plugin enabled!"));
		// After the restart the bar task is scheduled from the current tick, so twenty more ticks
		// pass before the new text is sent.
		assertEquals(List.of("[Steve] action bar: &eNew bar"), lines("tick 20").stream().filter(line -> line.contains("action bar")).toList());
	}

	@Test
	void saveConfigWritesChangesAndLogsWhenItCannot() throws Exception {
		ConfigManager.Config.set("Server.Name", "&6Saved");
		ConfigManager.saveConfig();
		assertEquals("&6Saved", YamlConfiguration.loadConfiguration(ConfigManager.ConfigFile).getString("Server.Name"));

		File configFile = ConfigManager.ConfigFile;
		// A path below the config file cannot be created, because its parent is a regular file, so
		// saving fails and saveConfig must log one error line instead of throwing.
		ConfigManager.ConfigFile = new File(configFile, "config.yml");
		try {
			out.reset();
			ConfigManager.saveConfig();
		} finally {
			// Restored in finally so later tests use the real file even if saving threw.
			ConfigManager.ConfigFile = configFile;
		}
		assertEquals(List.of("§cERROR §8| §cAn error occurred while saving config§8: §c"), out.toString(StandardCharsets.UTF_8).lines().toList());
	}

	@Test
	void lobbyStateSetIsTheStateGot() {
		// Set through the static setter and read through a new instance, so the state is not held
		// per instance.
		LobbySetter.setState(State.STARTED);
		assertEquals(State.STARTED, new LobbySetter().getState());
		LobbySetter.setState(State.STOPPING);
		assertEquals(State.STOPPING, new LobbySetter().getState());
	}
}
