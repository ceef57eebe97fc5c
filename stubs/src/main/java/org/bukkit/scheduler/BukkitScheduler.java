// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/** Holds tasks for the main thread until runQueued, which the console host calls after each input line. */
public class BukkitScheduler {
    private final Server server;
    private final Queue<FutureTask<?>> queue = new ArrayDeque<>();

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public <T> Future<T> callSyncMethod(JavaPlugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        queue.add(future);
        return future;
    }

    public void runQueued() throws InterruptedException {
        for (FutureTask<?> task; (task = queue.poll()) != null; ) {
            task.run();
            try {
                task.get();
            } catch (ExecutionException e) {
                server.report(e.getCause());
            }
        }
    }
}
