package com.minetra.simpleenchanter;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the two shared menus: the type menu marks an enchantment on the held item, and
 * the level menu sets its level.
 */
public class InvClick implements Listener{
	
	SimpleEnchanter plugin = SimpleEnchanter.getInstance();
	 
		@EventHandler
		public void onClick(InventoryClickEvent e){
			
			// Clicks outside any window have no clicked inventory.
			if(e.getClickedInventory() == null) return;
			
			Player p = (Player) e.getWhoClicked();
			ItemStack clicked = e.getCurrentItem();
			
			// While a menu is open, every click is cancelled, in the player's own half too, so that
			// no stack is shift-clicked or put into the shared menu.
			if(e.getView().getTopInventory().equals(plugin.getTypeInv()) || e.getView().getTopInventory().equals(plugin.lvlInv)) e.setCancelled(true);
			
			if(e.getClickedInventory().equals(plugin.getTypeInv())){
				// Cancelled so the menu icons cannot be taken out.
				e.setCancelled(true);
				// Level 0 marks the enchantment chosen here until a level is picked
				for(Enchantment ench : clicked.getEnchantments().keySet()){
					p.getItemInHand().addUnsafeEnchantment(ench, 0);
				}
				p.openInventory(plugin.lvlInv);
				return;
			}
			 
			if(e.getClickedInventory().equals(plugin.lvlInv)){
				// Clicks on empty level-menu slots are not acted on.
				if(clicked.getType() == Material.AIR) return;
				
				e.setCancelled(true);
				if(clicked.getType() == Material.BLAZE_POWDER){
					for(Enchantment ench : p.getItemInHand().getEnchantments().keySet()){
						p.getItemInHand().removeEnchantment(ench);
					}
					p.closeInventory();
					p.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchantments removed.");
					return;
				}
				
				if(clicked.getType() == Material.ANVIL){
					// Records the held item's slot index under the player's name before the menu
					// closes.
					plugin.enchanters.put(p.getName(), p.getInventory().getHeldItemSlot());
					p.sendMessage(plugin.prefix + ChatColor.GREEN + "To select your custom level, please type a number in chat.");
					p.closeInventory();
					return;
				}
				
				for(Enchantment ench : p.getItemInHand().getEnchantments().keySet()){
					// Only the enchantment left at level 0 by the type menu is set. The level is
					// the clicked stack's amount, so the "Level: III" stack of 3 gives level 3.
					if(!(p.getItemInHand().getEnchantmentLevel(ench) == 0)) continue;
					p.getItemInHand().addUnsafeEnchantment(ench, clicked.getAmount());
					p.closeInventory();
				}
				
				p.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchanted!");
				return;

			}
		}
		
		@EventHandler
		public void onClose(InventoryCloseEvent e){
			// Closing the level menu with no level picked, and no custom level pending, drops the
			// level-0 marker that the type menu set.
			if(e.getInventory().equals(plugin.lvlInv) && !plugin.enchanters.containsKey(e.getPlayer().getName())){
				for(Enchantment ench : e.getPlayer().getItemInHand().getEnchantments().keySet()){
					if(e.getPlayer().getItemInHand().getEnchantmentLevel(ench) == 0) e.getPlayer().getItemInHand().removeEnchantment(ench);
				}
			}
			if(!(e.getInventory().getName() == null)){
				// Matched by title text, so any inventory whose title contains "Type" or "Level"
				// also triggers the update.
				if(e.getInventory().getName().contains("Type") || e.getInventory().getName().contains("Level")){
					if(e.getPlayer() instanceof Player){
						((Player) e.getPlayer()).updateInventory();
					}
				}
			}
		}

	}
