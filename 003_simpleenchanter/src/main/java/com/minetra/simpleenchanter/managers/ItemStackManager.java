package com.minetra.simpleenchanter.managers;

import com.minetra.simpleenchanter.SimpleEnchanter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Used for manipulating an ItemStack!
 */
public class ItemStackManager
{
    /**
     * date is reassigned on every addDate call. The format uses HH, a 24-hour clock.
     */
    private static Date date;
    private static SimpleDateFormat format;

    public static void initialize()
    {
        date = new Date();
        format = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");
    }

    /*
    Used to check where the player clicked into the inventory.
    Clicking on item and opening level inventory
        if custom, use method in callSyncMethod
        otherwise, enchant item
    Clicking on item to enchant item

    @param clicked is the clicked ItemStack
    @param player is the player
     */
    public static void checkClick(ItemStack clicked, Player player)
    {
        final ItemStack hand = player.getInventory().getItemInMainHand();

        // With an empty hand the click is ignored and the menu stays open.
        if (hand.getType() == Material.AIR)
            return;

        switch (clicked.getType())
        {
            case BLAZE_POWDER:
                for (Enchantment ench : hand.getEnchantments().keySet())
                    hand.removeEnchantment(ench);
                player.getInventory().setItemInMainHand(addDate(hand,player.getDisplayName()));
                player.sendMessage(SimpleEnchanter.prefix + ChatColor.GREEN + "Enchantments removed.");
                player.closeInventory();
                player.updateInventory();
                break;
            case ANVIL:
                // Stores the held slot index, not the item. updateEnchantment later reads whatever
                // sits in that slot.
                SimpleEnchanter.custom.put(player.getUniqueId(), player.getInventory().getHeldItemSlot());
                player.sendMessage(SimpleEnchanter.prefix + ChatColor.GREEN + "To select your custom level, please type a number in chat.");
                player.closeInventory();
                break;
            case SUNFLOWER:
                for (Enchantment ench : hand.getEnchantments().keySet()) //Only the enchantment added at level 0 by the type selection
                    if (hand.getEnchantmentLevel(ench) == 0)
                        hand.addUnsafeEnchantment(ench, clicked.getAmount()); //Sets to level of selection
                player.getInventory().setItemInMainHand(addDate(hand,player.getDisplayName()));
                player.closeInventory();
                player.updateInventory(); //Sends it back to the inventory
                break;
            // A type item carries exactly one marker enchantment. It is put on the held item at
            // level 0 as the pending pick, and the SUNFLOWER or chat step then raises it.
            default:
                for (Enchantment ench : clicked.getEnchantments().keySet())
                    player.getInventory().getItemInMainHand().addUnsafeEnchantment(ench, 0);
                player.openInventory(InventoryManager.getLevelInventory()); //Clicked on the name, send to level inv
        }
    }

    /*
    Used to update a custom level enchantment after the player selects an item and types out a custom level
    This is run on the main thread since AsyncPlayerChatEvent is of a different thread

    @param player is the player
    @param level is the level
     */
    public static void updateEnchantment(Player player, int level)
    {
        // Uses the slot saved at the anvil click, even if the player has changed hotbar slots
        // since.
        ItemStack hand = player.getInventory().getItem(SimpleEnchanter.custom.get(player.getUniqueId()));
        // The item may have been moved or dropped since the anvil click. The request is dropped.
        if (hand == null)
        {
            SimpleEnchanter.custom.remove(player.getUniqueId());
            return;
        }

        for(Enchantment ench : hand.getItemMeta().getEnchants().keySet()) //Only the enchantment added at level 0 by the type selection
            if(hand.getEnchantmentLevel(ench)==0)
                hand.addUnsafeEnchantment(ench, level); //Sets to level of selection

        hand = addDate(hand,player.getName());

        // After removal, ChatListener no longer captures this player's messages.
        SimpleEnchanter.custom.remove(player.getUniqueId());

        player.closeInventory();
        player.updateInventory(); //Sends it back to the inventory
        player.sendMessage(SimpleEnchanter.prefix + ChatColor.GREEN + "Enchanted!");
    }

    /*
    Used to add the date and player name to the item lore
    @param i is the ItemStack in question
    @param name is the name of the player
     */
    public static ItemStack addDate(ItemStack i, String name)
    {
        if(!SimpleEnchanter.info)
            return i;

        ItemMeta meta = i.getItemMeta();
        date = new Date();

        // The stamp is three lore lines: a header, the timestamp and the name.
        if(meta.getLore()==null) //if it has no lores
            meta.setLore(Arrays.asList(ChatColor.RED + "Enchanted:",ChatColor.BLUE + "" + ChatColor.ITALIC + format.format(date), name));
        else if(!meta.getLore().contains(ChatColor.RED + "Enchanted:")) //lore isn't empty, don't overwrite but append if it already doesnt have it
        {
            List<String> lore = meta.getLore();
            lore.addAll(Arrays.asList(ChatColor.RED + "Enchanted:",ChatColor.BLUE + "" + ChatColor.ITALIC + format.format(date), name));
            meta.setLore(lore);
        }

        i.setItemMeta(meta);
        return i;
    }
}
