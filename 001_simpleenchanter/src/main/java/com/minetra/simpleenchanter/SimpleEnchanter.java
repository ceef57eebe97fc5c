/*
 * Sets up the plugin: on enable it builds two shared menus, a type menu of enchantment icons and a
 * level menu, registers the click and chat listeners and reads the enchant-info setting. The
 * enchant command opens the type menu. InvClick then marks the chosen enchantment at level 0 on
 * the held item and opens the level menu. The real level comes from the choice in that menu, or
 * from a number typed in chat through the enchanters map. The static instance lets listeners reach
 * the menus, the prefix and the map.
 */
package com.minetra.simpleenchanter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleEnchanter extends JavaPlugin{

    public static SimpleEnchanter instance;
    private Inventory typeInv;
    public Inventory lvlInv;
    public String prefix;
    /**
     * Maps a player name to the inventory slot of the item awaiting a level typed in chat. The chat
     * thread reads it too.
     */
    public ConcurrentHashMap<String, Integer> enchanters;
    public boolean info;
    /**
     * These form the template used by createItem: one stack and one meta reused for every menu
     * icon, with a two-line lore shared by all icons.
     */
    private ItemStack item;
    private ItemMeta iMeta;
    private List<String> lore;

    @Override
    public void onEnable(){
        // This must run first, because the menu builders read prefix, item, iMeta and lore, and
        // the listeners created below read instance in their field initializers.
        initialize();
        /*
         * When the enchanter is being made by the plugin
         * it may cause a crash if the versions don't match.
         * To fix it, make sure to download the proper
         * version.
         */
        try{
            // If this throws, typeInv stays null and enabling carries on.
            createTypeInv();
        }
        catch (NoSuchFieldError e){
            getLogger().log(Level.SEVERE, "****=====-----=====****");
            getLogger().log(Level.SEVERE, "The plugin is using a different version of Minecraft than the server");
            getLogger().log(Level.SEVERE, "Please use the correct plugin version according to the server jar.");
            getLogger().log(Level.SEVERE, "****=====-----=====****");
            e.printStackTrace();
        }
        createLvlInv();
        getServer().getPluginManager().registerEvents(new InvClick(), this);
        getServer().getPluginManager().registerEvents(new ChatEvent(), this);
        // The default config is written only when the data folder is missing, and getBoolean gives
        // false when the enchant-info key is absent.
        if(!getDataFolder().exists()){
            saveDefaultConfig();
        }
        info = getConfig().getBoolean("enchant-info");
    }

    public static SimpleEnchanter getInstance(){
        return instance;
    }

    public void initialize(){
        instance = this;
        item = new ItemStack(Material.APPLE);
        iMeta = item.getItemMeta();
        lore = new ArrayList<>();
        enchanters = new ConcurrentHashMap<>();
        lore.add("Click here to");
        lore.add("enchant your item!");
        // InvClick recognises the type menu by its exact title, which is prefix plus red "Select
        // Type", so a change here or in createTypeInv must keep the two equal.
        prefix = ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Simple" + ChatColor.DARK_PURPLE + "Enchanter" + ChatColor.WHITE + "" + ChatColor.BOLD + " » " + ChatColor.RESET;
    }

    private void createTypeInv() throws NoSuchFieldError{
        // The menu has four rows of nine. The 28 addItem calls fill slots 0 to 27 in order, and
        // the two curses sit apart in slots 30 and 32 of the last row.
        typeInv = getServer().createInventory(null, 36, prefix + ChatColor.RED + "Select Type");
        // Each icon carries its enchantment at level 1. Clicking it copies that enchantment onto
        // the held item at level 0, as a marker for the level menu.
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Protection", 1, Enchantment.PROTECTION_ENVIRONMENTAL));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Fire Protection", 1, Enchantment.PROTECTION_FIRE));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Blast Protection", 1, Enchantment.PROTECTION_EXPLOSIONS));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Projectile Protection", 1, Enchantment.PROTECTION_PROJECTILE));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Thorns", 1, Enchantment.THORNS));
        typeInv.addItem(createItem(Material.DIAMOND_HELMET, "Respiration", 1, Enchantment.OXYGEN));
        typeInv.addItem(createItem(Material.DIAMOND_HELMET, "Aqua Affinity", 1, Enchantment.WATER_WORKER));
        typeInv.addItem(createItem(Material.DIAMOND_BOOTS, "Feather Falling", 1, Enchantment.PROTECTION_FALL));
        typeInv.addItem(createItem(Material.DIAMOND_BOOTS, "Depth Strider", 1, Enchantment.DEPTH_STRIDER));
        typeInv.addItem(createItem( Material.DIAMOND_BOOTS, "Frost Walker", 1, Enchantment.FROST_WALKER));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Sharpness", 1, Enchantment.DAMAGE_ALL));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Smite", 1, Enchantment.DAMAGE_UNDEAD));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Bane of Arthropods", 1, Enchantment.DAMAGE_ARTHROPODS));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Knockback", 1, Enchantment.KNOCKBACK));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Sweeping Edge", 1, Enchantment.SWEEPING_EDGE));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Fire Aspect", 1, Enchantment.FIRE_ASPECT));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Looting", 1, Enchantment.LOOT_BONUS_MOBS));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Efficiency", 1, Enchantment.DIG_SPEED));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Silk Touch", 1, Enchantment.SILK_TOUCH));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Fortune", 1, Enchantment.LOOT_BONUS_BLOCKS));
        typeInv.addItem(createItem(Material.BOW, "Power", 1, Enchantment.ARROW_DAMAGE));
        typeInv.addItem(createItem(Material.BOW, "Punch", 1, Enchantment.ARROW_KNOCKBACK));
        typeInv.addItem(createItem(Material.BOW, "Flame", 1, Enchantment.ARROW_FIRE));
        typeInv.addItem(createItem(Material.BOW, "Infinity", 1, Enchantment.ARROW_INFINITE));
        typeInv.addItem(createItem(Material.FISHING_ROD, "Luck of the Sea", 1, Enchantment.LUCK));
        typeInv.addItem(createItem(Material.FISHING_ROD, "Lure", 1, Enchantment.LURE));
        typeInv.addItem(createItem(Material.DIAMOND_LEGGINGS, "Unbreaking", 1, Enchantment.DURABILITY));
        typeInv.addItem(createItem(Material.DIAMOND_LEGGINGS, "Mending", 1, Enchantment.MENDING));
        typeInv.setItem(30, createItem(Material.ENCHANTED_BOOK, "Vanishing", 1, Enchantment.VANISHING_CURSE));
        typeInv.setItem(32, createItem(Material.ENCHANTED_BOOK, "Binding", 1, Enchantment.BINDING_CURSE));
    }

    private void createLvlInv(){
        // The menu has two rows: slots 0 to 9 hold level icons, slot 13 holds Custom and slot 17
        // holds Clear All, and the rest stay empty.
        lvlInv = getServer().createInventory(null, 18, prefix + ChatColor.RED + "Select Level");
        // The stack amount is the level, because InvClick applies clicked.getAmount(). Clicking
        // slot 3, amount 4, sets each level-0 marker on the held item to 4.
        lvlInv.setItem(0, createItem(Material.DOUBLE_PLANT, "Level: I", 1, null));
        lvlInv.setItem(1, createItem(Material.DOUBLE_PLANT, "Level: II", 2, null));
        lvlInv.setItem(2, createItem(Material.DOUBLE_PLANT, "Level: III", 3, null));
        lvlInv.setItem(3, createItem(Material.DOUBLE_PLANT, "Level: IV", 4, null));
        lvlInv.setItem(4, createItem(Material.DOUBLE_PLANT, "Level: V", 5, null));
        lvlInv.setItem(5, createItem(Material.DOUBLE_PLANT, "Level: VI", 6, null));
        lvlInv.setItem(6, createItem(Material.DOUBLE_PLANT, "Level: VII", 7, null));
        lvlInv.setItem(7, createItem(Material.DOUBLE_PLANT, "Level: VIII", 8, null));
        lvlInv.setItem(8, createItem(Material.DOUBLE_PLANT, "Level: IX", 9, null));
        lvlInv.setItem(9, createItem(Material.DOUBLE_PLANT, "Level: X", 10, null));
        // Clear All and Custom are told apart by material, not by amount, so their amount of 1 is
        // never used as a level.
        lvlInv.setItem(17, createItem(Material.BLAZE_POWDER, "Clear All", 1, null));
        lvlInv.setItem(13, createItem(Material.ANVIL, "Custom", 1, null));
    }

    /**
     * Changes and returns the same shared stack on each call, clearing the last icon's
     * enchantments first, so each call overwrites the icon built by the one before. A null ench
     * leaves the icon unenchanted.
     */
    private ItemStack createItem(Material mat, String name, int amount, Enchantment ench){
        item.setType(mat);
        item.setAmount(amount);
        for(Enchantment e: item.getEnchantments().keySet()){
            item.removeEnchantment(e);
        }
        iMeta.setDisplayName(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + name);
        iMeta.setLore(lore);
        item.setItemMeta(iMeta);
        // The enchantment is added after setItemMeta so that the meta applied above does not
        // replace it.
        if(ench != null)
            item.addUnsafeEnchantment(ench, 1);
        return item;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
        // Console and other non-player senders are refused, and returning false also makes Bukkit
        // show the command's usage text.
        if(!(sender instanceof Player)){
            sender.sendMessage("You must be a player to use this command!");
            return false;
        }
        Player player= (Player) sender;
        if(cmd.getName().equalsIgnoreCase("enchant")){
            if(!player.hasPermission("simpleenchanter.enchant")){
                player.sendMessage(prefix + ChatColor.RED + "You don't have permission to execute this command.");
                return false;
            }
            // Every player opens the same typeInv object, and InvClick cancels clicks in it so its
            // contents stay unchanged.
            player.openInventory(typeInv);
        }
        return true;
    }
}
