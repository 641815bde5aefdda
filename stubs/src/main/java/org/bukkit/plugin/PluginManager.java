// Stand-in for the Bukkit API: registers listeners and hands each event to the handlers that take its type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	/** A handler's exception is printed and the other handlers still run, as on a server. */
	public void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to " + method);
					(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
				}
			}
		}
	}
}
