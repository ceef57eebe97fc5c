package com.minetra.simpleenchanter.managers;

import com.minetra.simpleenchanter.SimpleEnchanter;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Used to populate and change the two different inventories
 * Two of these inventories are selecting the type and level
 */
public class InventoryManager
{
    /**
     * One shared instance of each menu serves every player. Its contents stay fixed because every
     * click in it is cancelled.
     */
    private static Inventory typeInv;
    private static Inventory lvlInv;

    /*
    Called onEnable to populate the inventory with curses and enchantments
    Whenever minecraft adds more enchantments, use this to add them to population!
     */
    public static void populate()
    {
        // Sizes must be multiples of 9: 45 is 5 rows and 18 is 2 rows. The titles contain "Type"
        // and "Level", which InventoryListener matches on.
        typeInv = Bukkit.getServer().createInventory(null, 45, SimpleEnchanter.prefix + ChatColor.RED + "Select Type"); //These are the displays
        lvlInv = Bukkit.getServer().createInventory(null, 18, SimpleEnchanter.prefix + ChatColor.RED + "Select Level");

        // addItem fills the first free slot, so this order is the display order. The 33 entries
        // take slots 0-32. At most 36 fit before the fixed items from slot 36 on would overwrite
        // them.
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE,"Protection",1,Enchantment.PROTECTION_ENVIRONMENTAL)); //Armor
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE,"Fire Protection",1,Enchantment.PROTECTION_FIRE));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE,"Blast Protection",1,Enchantment.PROTECTION_EXPLOSIONS));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE,"Projectile Protection",1,Enchantment.PROTECTION_PROJECTILE));
        typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE,"Thorns",1,Enchantment.THORNS));
        typeInv.addItem(createItem(Material.DIAMOND_HELMET,"Respiration",1,Enchantment.OXYGEN));
        typeInv.addItem(createItem(Material.DIAMOND_HELMET,"Aqua Affinity",1,Enchantment.WATER_WORKER));
        typeInv.addItem(createItem(Material.DIAMOND_BOOTS,"Feather Falling",1,Enchantment.PROTECTION_FALL));
        typeInv.addItem(createItem(Material.DIAMOND_BOOTS,"Depth Strider",1,Enchantment.DEPTH_STRIDER));
        typeInv.addItem(createItem(Material.DIAMOND_BOOTS,"Frost Walker",1,Enchantment.FROST_WALKER));

        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Sharpness",1,Enchantment.DAMAGE_ALL)); //Swords
        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Smite",1,Enchantment.DAMAGE_UNDEAD));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Bane of Arthropods",1,Enchantment.DAMAGE_ARTHROPODS));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Knockback",1,Enchantment.KNOCKBACK));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Sweeping Edge",1,Enchantment.SWEEPING_EDGE));
        typeInv.addItem(createItem(Material.DIAMOND_SWORD,"Fire Aspect",1,Enchantment.FIRE_ASPECT));

        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE,"Looting",1,Enchantment.LOOT_BONUS_MOBS)); //Tools
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE,"Efficiency",1,Enchantment.DIG_SPEED));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE,"Silk Touch",1,Enchantment.SILK_TOUCH));
        typeInv.addItem(createItem(Material.DIAMOND_PICKAXE,"Fortune",1,Enchantment.LOOT_BONUS_BLOCKS));

        typeInv.addItem(createItem(Material.BOW,"Power",1,Enchantment.ARROW_DAMAGE)); //Missile
        typeInv.addItem(createItem(Material.BOW,"Punch",1,Enchantment.ARROW_KNOCKBACK));
        typeInv.addItem(createItem(Material.BOW,"Flame",1,Enchantment.ARROW_FIRE));
        typeInv.addItem(createItem(Material.BOW,"Infinity",1,Enchantment.ARROW_INFINITE));

        typeInv.addItem(createItem(Material.FISHING_ROD,"Luck of the Sea",1,Enchantment.LUCK)); //Fishing/Misc
        typeInv.addItem(createItem(Material.FISHING_ROD,"Lure",1,Enchantment.LURE));

        typeInv.addItem(createItem(Material.TRIDENT,"Channeling",1,Enchantment.CHANNELING)); //Trident
        typeInv.addItem(createItem(Material.TRIDENT,"Impaling",1,Enchantment.IMPALING));
        typeInv.addItem(createItem(Material.TRIDENT,"Loyalty",1,Enchantment.LOYALTY));
        typeInv.addItem(createItem(Material.TRIDENT,"Riptide",1,Enchantment.RIPTIDE));

        typeInv.addItem(createItem(Material.CROSSBOW,"Multishot",1,Enchantment.MULTISHOT)); //Crossbow
        typeInv.addItem(createItem(Material.CROSSBOW,"Piercing",1,Enchantment.PIERCING));
        typeInv.addItem(createItem(Material.CROSSBOW,"Quick Charge",1,Enchantment.QUICK_CHARGE));

        // Slot 36 is the first slot of row 5 (4 * 9) and 44 is the last. setItem runs after all
        // addItem calls, so it replaces whatever landed there.
        typeInv.setItem(36, createItem(Material.DIAMOND_LEGGINGS,"Unbreaking",1,Enchantment.DURABILITY)); //Misc, row 5
        typeInv.setItem(37, createItem(Material.DIAMOND_LEGGINGS,"Mending",1,Enchantment.MENDING));
        typeInv.setItem(38, createItem(Material.ENCHANTED_BOOK,"Vanishing",1,Enchantment.VANISHING_CURSE));
        typeInv.setItem(39, createItem(Material.ENCHANTED_BOOK,"Binding",1,Enchantment.BINDING_CURSE));

        // checkClick dispatches on Material. BLAZE_POWDER clears, ANVIL asks for a custom level,
        // SUNFLOWER sets a level, and any other material counts as a type. Type items must not use
        // these three.
        typeInv.setItem(44, createItem(Material.BLAZE_POWDER,"Clear All",1,null));

        // The stack size carries the level: checkClick reads clicked.getAmount(), so Level X is a
        // stack of 10.
        lvlInv.setItem(0, createItem(Material.SUNFLOWER,"Level: I",1,null)); //Levels
        lvlInv.setItem(1, createItem(Material.SUNFLOWER,"Level: II",2,null));
        lvlInv.setItem(2, createItem(Material.SUNFLOWER,"Level: III",3,null));
        lvlInv.setItem(3, createItem(Material.SUNFLOWER,"Level: IV",4,null));
        lvlInv.setItem(4, createItem(Material.SUNFLOWER,"Level: V",5,null));
        lvlInv.setItem(5, createItem(Material.SUNFLOWER,"Level: VI",6,null));
        lvlInv.setItem(6, createItem(Material.SUNFLOWER,"Level: VII",7,null));
        lvlInv.setItem(7, createItem(Material.SUNFLOWER,"Level: VIII",8,null));
        lvlInv.setItem(8, createItem(Material.SUNFLOWER,"Level: IX",9,null));
        lvlInv.setItem(9, createItem(Material.SUNFLOWER,"Level: X",10,null));

        // Slot 13 is row 2, column 5 (9 + 4). Its amount is not read.
        lvlInv.setItem(13, createItem(Material.ANVIL,"Custom",1,null));
    }

    /*
    Used to create each ItemStack for each Inventory
    @param mat is the material of the ItemStack
    @param name is the name for the custom name
    @param amount is the level
    @param ench is the enchantment shown on the item, or null for none
   */
    private static ItemStack createItem(Material mat, String name, int amount, Enchantment ench)
    {
        ItemStack item = new ItemStack(Material.APPLE); //original type passed to make this ItemStack
        ItemMeta meta = item.getItemMeta(); //Gets meta for lores and custom names

        item.setType(mat); //Sets it to the given type
        // For level items the amount is the level. Sunflowers stack to 64, so 10 fits.
        item.setAmount(amount); //Sets the amount to given level for Level inventory

        for(Enchantment e : item.getEnchantments().keySet())
            item.removeEnchantment(e); //No gross enchantments

        meta.setDisplayName(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + name);
        meta.setLore(Arrays.asList(new String[]{"Click here to","enchant your item!"}));
        item.setItemMeta(meta); //Sets the new meta to the ItemStack

        // Added after setItemMeta, because the meta read above holds no enchantments and setting
        // it afterwards would replace this one.
        if(ench != null)
            item.addUnsafeEnchantment(ench, 1); //Level 1 marks which enchantment the item stands for

        return item;
    }

    /*
    Events only getters
     */
    public static Inventory getTypeInventory(){return typeInv;}
    public static Inventory getLevelInventory(){return lvlInv;}
}
