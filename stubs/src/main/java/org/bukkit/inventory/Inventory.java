// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** Slots keep copies of what is put in; getItem hands out the stored stack itself, null when empty. */
public class Inventory {
    private final InventoryHolder holder;
    private final String name;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String name) {
        this.holder = holder;
        this.name = name;
        items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Puts each stack into the first empty slot; one that finds none is left out. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int slot = firstEmpty();
            if (slot >= 0)
                setItem(slot, item);
        }
    }

    /** The first empty slot, else -1. */
    public int firstEmpty() {
        return Arrays.asList(items).indexOf(null);
    }
}
