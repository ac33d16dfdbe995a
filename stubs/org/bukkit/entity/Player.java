/*
 * Stand-in for the Bukkit API, which no registry serves: a player who prints each line they receive.
 */
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player {

	private final String name;
	private final Spigot spigot = new Spigot();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {

		/**
		 * Prints the components' text under the position's name, such as "[Steve] action bar: text".
		 */
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			Player.this.sendMessage(position.name().toLowerCase().replace('_', ' ') + ": " + BaseComponent.toPlainText(components));
		}
	}
}
