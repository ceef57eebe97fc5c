// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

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

    /** Puts each stack into the first empty slot; returns those that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0)
                left.put(i, add[i]);
            else
                setItem(slot, add[i]);
        }
        return left;
    }

    /** The first slot holding a stack equal to item, else -1. */
    public int first(ItemStack item) {
        return Arrays.asList(items).indexOf(item);
    }
}
