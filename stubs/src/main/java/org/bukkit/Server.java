// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The stand-in server: it loads one plug-in, runs its commands and prints to a console. */
public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(PrintStream out) {
        this.out = out;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Creates the main class that plugin.yml names, with data folder root/plugins/<name> and its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader, File root) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")));
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet())
            commands.put(name, new PluginCommand(name, plugin));
        plugin.onEnable();
        return plugin;
    }

    /** Runs "name args" for the sender; only commands from plugin.yml are known. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null)
            sender.sendMessage("Unknown command.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Prints a console line with its colour codes stripped. */
    public void print(String line) {
        out.println(line.replaceAll("\u00a7.", ""));
    }

    /** Prints what a handler or task threw; the server goes on. */
    public void report(Throwable error) {
        error.printStackTrace(out);
    }
}
