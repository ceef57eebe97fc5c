package com.minetra.simpleenchanter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InvClick implements Listener {

    SimpleEnchanter plugin = SimpleEnchanter.getInstance();
    /**
     * Reused across clicks and emptied after each write.
     */
    List<String> lore = new ArrayList<>();
    Date date = new Date();
    /**
     * Uses a 24-hour clock.
     */
    SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");

    @EventHandler
    public void onClick(InventoryClickEvent e){
        if(e.getClickedInventory() == null)
            return;
        Player player = (Player) e.getWhoClicked();
        ItemStack clicked = e.getCurrentItem();
        // While a menu is open, every click is cancelled, in the player's own half too, so that no
        // stack is shift-clicked or put into the shared menu.
        if (isTypeInv(e.getView().getTopInventory()) || e.getView().getTopInventory().equals(plugin.lvlInv))
            e.setCancelled(true);
        if (isTypeInv(e.getClickedInventory())) {
            e.setCancelled(true);
            // Each type icon carries one enchantment. Adding it at level 0 marks it on the held
            // item until a level is chosen.
            for (Enchantment ench : clicked.getEnchantments().keySet()) {
                player.getInventory().getItemInMainHand().addUnsafeEnchantment(ench, 0);
            }
            player.openInventory(plugin.lvlInv);
        } else if (e.getClickedInventory().equals(plugin.lvlInv)) {
            ItemStack inHand = player.getInventory().getItemInMainHand();
            // Clicks on empty slots are ignored, here and by the info lore below.
            if (clicked.getType() != Material.AIR) {
                e.setCancelled(true);
                if (clicked.getType() == Material.BLAZE_POWDER) {
                    for (Enchantment ench : inHand.getEnchantments().keySet()) {
                        player.getInventory().getItemInMainHand().removeEnchantment(ench);
                    }
                    player.closeInventory();
                    player.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchantments removed.");
                    return;
                } else if (clicked.getType() == Material.ANVIL) {
                    // Stores the held item's slot. ChatEvent reads the item back from that slot.
                    plugin.enchanters.put(player.getName(), player.getInventory().getHeldItemSlot());
                    player.sendMessage(plugin.prefix + ChatColor.GREEN + "To select your custom level, please type a number in chat.");
                    player.closeInventory();
                    // ChatEvent class listens for this player chatting.
                    return;
                }
                for (Enchantment ench : inHand.getEnchantments().keySet()) {
                    if (inHand.getEnchantmentLevel(ench) == 0) {
                        // The icon's stack size is the level, so the "Level: III" icon, with
                        // amount 3, applies level 3.
                        inHand.addUnsafeEnchantment(ench, clicked.getAmount());
                        player.closeInventory();
                    }
                }
                player.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchanted!");
            }
            /*
             * If "enchant-info" is enabled in the config, then
             * add information to the lore. This includes the
             * date and time of the enchantment, as well as who
             * enchanted it.
             */
            if (plugin.info && clicked.getType() != Material.AIR && inHand.getType() != Material.AIR) {
                ItemMeta iMeta = inHand.getItemMeta();
                date = new Date();
                lore.add(ChatColor.BLUE + "" + ChatColor.ITALIC + format.format(date));
                lore.add(player.getDisplayName());
                // Replaces any earlier lore, so only the latest date and name remain.
                iMeta.setLore(lore);
                inHand.setItemMeta(iMeta);
                player.updateInventory();
                lore.clear();
            }
        }
    }

    private boolean isTypeInv(Inventory inv){
        // A null holder plus the exact title built in createTypeInv identify the type menu.
        return inv.getHolder() == null
                && (plugin.prefix + ChatColor.RED + "Select Type").equals(inv.getName());
    }

    @EventHandler
    public void  onClose(InventoryCloseEvent e){
        // Closing the level menu with no level picked, and no custom level pending, drops the
        // level-0 marker that the type menu set.
        if(e.getInventory().equals(plugin.lvlInv) && !plugin.enchanters.containsKey(e.getPlayer().getName())){
            ItemStack inHand = e.getPlayer().getInventory().getItemInMainHand();
            for(Enchantment ench : inHand.getEnchantments().keySet()){
                if(inHand.getEnchantmentLevel(ench) == 0)
                    inHand.removeEnchantment(ench);
            }
        }
        // Both menu titles contain one of these words. Updating resyncs the client after cancelled
        // clicks and enchantment changes.
        if(e.getInventory().getName() != null && (e.getInventory().getName().contains("Type") || e.getInventory().getName().contains("Level"))){
            if(e.getPlayer() instanceof Player)
                ((Player) e.getPlayer()).updateInventory();
        }
    }

}
