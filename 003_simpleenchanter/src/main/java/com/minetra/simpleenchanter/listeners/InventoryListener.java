package com.minetra.simpleenchanter.listeners;

import com.minetra.simpleenchanter.SimpleEnchanter;
import com.minetra.simpleenchanter.managers.InventoryManager;
import com.minetra.simpleenchanter.managers.ItemStackManager;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Inventory events, used to check for selected items in the enchanting inventories
 */
public class InventoryListener implements Listener
{
    /*
    Cancels pickup and movement events inside the inventory
    and sends clicked items to the checkClick method
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClick(InventoryClickEvent e)
    {
        // Any open view whose title contains "Type" or "Level" is treated as a menu, and all
        // clicks in it are cancelled, including moves in the player's own half.
        if(e.getWhoClicked().getOpenInventory().getTopInventory() != null)
            if(e.getWhoClicked().getOpenInventory().getTitle().contains("Type") || e.getWhoClicked().getOpenInventory().getTitle().contains("Level"))
                e.setCancelled(true);

        // getClickedInventory is null for clicks outside the window. Only clicks in the two menus
        // themselves are checked.
        if (e.getClickedInventory() != null)
            if (e.getClickedInventory().equals(InventoryManager.getTypeInventory()) || e.getClickedInventory().equals(InventoryManager.getLevelInventory()))
                if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR)
                {
                    if (e.getWhoClicked() instanceof Player)
                        ItemStackManager.checkClick(e.getCurrentItem(), (Player) e.getWhoClicked());
                }
    }

    /*
    Closing the level inventory with no level selected, and no custom level pending,
    drops the level 0 enchantment added by the type selection
     */
    @EventHandler
    public void onClose(InventoryCloseEvent e)
    {
        if (e.getInventory().equals(InventoryManager.getLevelInventory()) && !SimpleEnchanter.custom.containsKey(e.getPlayer().getUniqueId()))
        {
            ItemStack hand = e.getPlayer().getInventory().getItemInMainHand();
            for (Enchantment ench : hand.getEnchantments().keySet())
                if (hand.getEnchantmentLevel(ench) == 0)
                    hand.removeEnchantment(ench);
        }
    }
}
