// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

/** What a player has open: a menu on top of their own inventory, or their own view with its crafting grid on top. */
public class InventoryView {
    private final Inventory top;
    private final String title;

    public InventoryView(Inventory top, String title) {
        this.top = top;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return title;
    }
}
