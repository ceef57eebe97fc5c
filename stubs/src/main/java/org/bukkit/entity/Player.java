// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player on the stand-in server: what they are sent and the views they open go to its console. */
public class Player implements CommandSender, InventoryHolder {
    private final String name;
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView ownView = new InventoryView(new Inventory(this, 5, "Crafting"), "Crafting");
    private InventoryView view = ownView;
    private boolean op;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Operators have every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[message] " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    /** Closes an open menu first, then prints the new view's title and filled slots. */
    public InventoryView openInventory(Inventory menu) {
        closeInventory();
        view = new InventoryView(menu, menu.getName());
        server.print("[open] " + view.getTitle() + " (" + menu.getSize() + " slots)");
        for (int slot = 0; slot < menu.getSize(); slot++)
            if (menu.getItem(slot) != null)
                server.print("  " + slot + ": " + menu.getItem(slot));
        return view;
    }

    /** Goes back from an open menu to the player's own view and fires InventoryCloseEvent. */
    public void closeInventory() {
        if (view == ownView)
            return;
        Inventory closed = view.getTopInventory();
        view = ownView;
        server.print("[close] " + closed.getName());
        server.getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
    }

    /** There is no client to send the inventory to again. */
    public void updateInventory() {
    }
}
