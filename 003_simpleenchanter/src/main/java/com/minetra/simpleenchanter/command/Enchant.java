/*
 * Handles /enchant by checking that the sender is a player holding simpleenchanter.enchant and
 * then opening the type menu that InventoryManager returns. Both refusals send a message and
 * return before any menu opens.
 */
package com.minetra.simpleenchanter.command;

import com.minetra.simpleenchanter.SimpleEnchanter;
import com.minetra.simpleenchanter.managers.InventoryManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for /enchant, opens the type inventory
 */
public class Enchant implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // The console and any other non-player are refused, since only a Player can open an
        // inventory.
        if(!(sender instanceof Player))
        {
            sender.sendMessage("You must be a player to use this command!");
            // In Bukkit a false return makes the server also show the command's usage text.
            return false;
        }
        Player player = (Player) sender;
        // The prefix is read here, since register() creates this executor before initialize() sets it.
        if(!player.hasPermission("simpleenchanter.enchant"))
        {
            // The prefix comes first and the text is red, so the refusal reads like the plug-in's
            // other messages.
            player.sendMessage(SimpleEnchanter.prefix + ChatColor.RED + "You don't have permission to execute this command.");
            return false;
        }
        // Opening a new view closes any menu the player already has open first.
        player.openInventory(InventoryManager.getTypeInventory());
        return true;
    }
}
