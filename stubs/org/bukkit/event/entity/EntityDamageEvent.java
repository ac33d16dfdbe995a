/*
 * Stand-in for the Bukkit API, which no registry serves.
 */
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
}
