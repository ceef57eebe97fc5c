/*
 * Clears a quitting player's entry, keyed by their UUID, from the shared SimpleEnchanter.custom
 * map.
 */
package com.minetra.simpleenchanter.listeners;

import com.minetra.simpleenchanter.SimpleEnchanter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class DisconnectListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        // Because the key is the UUID, a player who rejoins starts with no entry.
        if (SimpleEnchanter.custom.containsKey(e.getPlayer().getUniqueId()))
            SimpleEnchanter.custom.remove(e.getPlayer().getUniqueId());
    }
}
