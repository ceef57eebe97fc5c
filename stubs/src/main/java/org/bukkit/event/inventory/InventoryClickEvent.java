// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of a view: the top inventory's slots first, then the player's own. */
public class InventoryClickEvent {
    private final InventoryView view;
    private final Player who;
    private Inventory clicked;
    private int slot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Player who, int rawSlot) {
        this.view = view;
        this.who = who;
        int topSize = view.getTopInventory() == null ? 0 : view.getTopInventory().getSize();
        if (rawSlot >= 0 && rawSlot < topSize) {
            clicked = view.getTopInventory();
            slot = rawSlot;
        } else if (rawSlot >= topSize && rawSlot - topSize < who.getInventory().getSize()) {
            clicked = who.getInventory();
            slot = rawSlot - topSize;
        }
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return who;
    }

    /** Null for a click outside the view. */
    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    /** The stack in the clicked slot, a stack of AIR for an empty slot. */
    public ItemStack getCurrentItem() {
        if (clicked == null || clicked.getItem(slot) == null)
            return new ItemStack(Material.AIR);
        return clicked.getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
