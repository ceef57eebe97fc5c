// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** The player's 36 slots; the hand is slot 0. */
public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "Inventory");
    }

    public int getHeldItemSlot() {
        return 0;
    }

    /** The held stack itself, or a stack of AIR when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(getHeldItemSlot());
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(getHeldItemSlot(), item);
    }
}
