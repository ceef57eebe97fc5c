// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

    private final Server server;
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Registers every @EventHandler method of the listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class).priority()));
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Hands the event to each handler of its type by priority; a handler's exception is printed and the rest go on. */
    public void callEvent(Object event) {
        for (Handler handler : handlers)
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    server.report(e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
    }
}
