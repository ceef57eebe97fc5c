// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
