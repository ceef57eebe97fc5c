package com.minetra.simpleenchanter.listeners;

import com.minetra.simpleenchanter.managers.ItemStackManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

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

        // getClickedInventory is null for clicks outside the window.
        if (e.getClickedInventory() != null)
            if (e.getView().getTitle().contains("Type") || e.getView().getTitle().contains("Level"))
                if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR)
                {
                    if (e.getWhoClicked() instanceof Player)
                        ItemStackManager.checkClick(e.getCurrentItem(), (Player) e.getWhoClicked());
                }
    }
}
