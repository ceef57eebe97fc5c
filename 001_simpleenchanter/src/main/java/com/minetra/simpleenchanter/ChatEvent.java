/*
 * Completes the Custom level choice: once the level menu stores a player's held slot in the
 * plugin's enchanters map, that player's next chat message is read as the level. The number is
 * applied on the main thread to each level-0 enchantment on the item in that slot, and the message
 * is kept out of chat. Leaving the server drops a pending entry.
 */
package com.minetra.simpleenchanter;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class ChatEvent implements Listener {

    SimpleEnchanter plugin = SimpleEnchanter.getInstance();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        if(plugin.enchanters.containsKey(e.getPlayer().getName())){
            Player player = e.getPlayer();
            String[] message = e.getMessage().split(" ");
            int level;
            try{
                // Only the first word is parsed, so "4 please" gives 4. A bad first word cancels
                // the request, and the player must click Custom again.
                level = Integer.valueOf(message[0]);
            }
            catch (Exception ex){
                player.sendMessage(plugin.prefix + "Sorry, that isn't a number!");
                plugin.enchanters.remove(player.getName());
                e.setCancelled(true);
                return;
            }
            // Removing the entry before the task runs ends the request, so later messages chat
            // normally.
            int slot = plugin.enchanters.remove(player.getName());
            // Chat can fire off the main thread, so the item is read and changed on the main thread.
            plugin.getServer().getScheduler().callSyncMethod(plugin, () -> {
                ItemStack item = player.getInventory().getItem(slot);
                // The item may have been moved or dropped since Custom was clicked.
                if(item == null)
                    return null;
                for(Enchantment ench: item.getItemMeta().getEnchants().keySet()){
                    if(item.getEnchantmentLevel(ench) == 0){
                        item.addUnsafeEnchantment(ench, level);
                        player.updateInventory();
                    }
                }
                player.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchanted!");
                return null;
            });
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        if(plugin.enchanters.containsKey(e.getPlayer().getName()))
            plugin.enchanters.remove(e.getPlayer().getName());
    }
}
