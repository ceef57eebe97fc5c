/*
 * Handles chat from players who picked Custom in the level menu. The first word of the message is
 * parsed as the level, and the enchanting is handed to the main thread through the scheduler
 * because this event fires off it. Input that is not a number ends the request by removing the
 * player's custom entry. In every handled case the message is cancelled, so it is never broadcast.
 */
package com.minetra.simpleenchanter.listeners;

import com.minetra.simpleenchanter.SimpleEnchanter;
import com.minetra.simpleenchanter.managers.ItemStackManager;

import java.util.concurrent.Callable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Chat events, used to check for custom enchantment levels
 * Only occurs if an item has been selected to be upgraded
 */
public class ChatListener implements Listener
{
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e)
    {
        // Players with no pending custom request chat normally, and their event is left untouched.
        if(!SimpleEnchanter.custom.containsKey(e.getPlayer().getUniqueId()))
            return;
        final Player player = e.getPlayer();
        final String[] message = e.getMessage().split(" ");
        final int level;
        // Only the first space-separated word counts. For example, "5 please" gives 5, while
        // "five" or a value past int range throws.
        try{level = Integer.valueOf(message[0]);}
        catch (NumberFormatException e1)
        {
            player.sendMessage(SimpleEnchanter.prefix + "Sorry, that isn't a number!");
            SimpleEnchanter.custom.remove(player.getUniqueId());
            e.setCancelled(true);
            return;
        }
        // The inventory change is queued on the main thread. The custom entry is removed inside
        // updateEnchantment, not here.
        SimpleEnchanter.instance.getServer().getScheduler().callSyncMethod(SimpleEnchanter.instance, new Callable<Object>()
        {
            @Override
            public Object call() throws Exception
            {
                ItemStackManager.updateEnchantment(player, level);
                return null;
            }
        });
        e.setCancelled(true);
    }
}
