/*
 * Sets up the plugin. onEnable registers the inventory, chat and disconnect listeners and the
 * /enchant executor, then initialize fills the static state those handlers read. The static fields
 * are shared by the whole plugin: instance lets the chat listener reach the scheduler, custom
 * tracks players who still have to type a level, prefix starts every message, and info switches
 * the enchant lore on or off. register runs before initialize, so these fields are only set once
 * onEnable returns.
 */
package com.minetra.simpleenchanter;

import com.minetra.simpleenchanter.command.Enchant;
import com.minetra.simpleenchanter.listeners.ChatListener;
import com.minetra.simpleenchanter.listeners.DisconnectListener;
import com.minetra.simpleenchanter.listeners.InventoryListener;
import com.minetra.simpleenchanter.managers.InventoryManager;
import com.minetra.simpleenchanter.managers.ItemStackManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin file for command /enchant
 */
public class SimpleEnchanter extends JavaPlugin {

    public static String prefix;
    /**
     * Keyed by player UUID. The value is the held hotbar slot saved when Custom was clicked, and
     * it is read back when the typed level arrives.
     */
    public static ConcurrentHashMap<UUID, Integer> custom;
    /**
     * Mirrors the enchant-info config key. When false, addDate returns the item unchanged and no
     * date or name lore is added.
     */
    public static boolean info;
    public static SimpleEnchanter instance;

    public void onEnable()
    {
        register();
        initialize();
    }

    /*
    Initialize hashmaps, prefix and inventory
     */
    public void initialize()
    {
        instance = this;
        // ChatListener reads it on the chat thread.
        custom = new ConcurrentHashMap<>();

        prefix = ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Simple" + ChatColor.DARK_PURPLE + "Enchanter" + ChatColor.WHITE + "" + ChatColor.BOLD + " \u00bb " + ChatColor.RESET;

        // saveDefaultConfig runs only when the data folder is missing, so a folder that already
        // exists keeps whatever config it holds.
        if(!getDataFolder().exists()){saveDefaultConfig();}
        info = getConfig().getBoolean("enchant-info");

        // NoSuchFieldError arises when an enum constant named in populate is absent from the
        // running server's API. The error is logged and startup continues, with the menus left
        // partly or wholly unfilled.
        try {InventoryManager.populate();}
        catch(NoSuchFieldError e)
        {
            getLogger().log(Level.SEVERE, "****=====-----=====****");
            getLogger().log(Level.SEVERE, "The plugin is using a different version of Minecraft than the server");
            getLogger().log(Level.SEVERE, "Please use the correct plugin version according to the server jar.");
            getLogger().log(Level.SEVERE, "****=====-----=====****");
            e.printStackTrace();
        }

        ItemStackManager.initialize();

        Bukkit.getLogger().log(Level.INFO, "[SE] Enabled");
    }

    /*
    Register listeners and commands
     */
    public void register()
    {
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
        getServer().getPluginManager().registerEvents(new DisconnectListener(), this);
        getCommand("enchant").setExecutor(new Enchant());
    }
}
