/*
 * Stand-in for the Bukkit API, which no registry serves: hands each event to the @EventHandler
 * methods registered for its type.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)
					&& !(event.isCancelled() && handler.method().getAnnotation(EventHandler.class).ignoreCancelled())) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					// As a server does, a handler's failure is logged and the other handlers still run.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drops the plug-in's handlers when the server disables it.
	 */
	public void unregisterEvents(JavaPlugin plugin) {
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}
}
