package com.minetra.simpleenchanter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InvClick implements Listener{
	
	SimpleEnchanter plugin = SimpleEnchanter.getInstance();
	List<String> lore = new ArrayList<String>();
	Date date = new Date();
	@SuppressWarnings("deprecation")
	SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");
	
	@EventHandler
	public void onClick(InventoryClickEvent event){
			if(event.getClickedInventory() != null){
				Player player = (Player)event.getWhoClicked();
				ItemStack item = event.getCurrentItem();
				// The type menu is recognized by its full title, which no renamed chest can carry.
				String typeTitle = plugin.prefix + ChatColor.RED + "Select Type";
				// While a menu is open, every click is cancelled, in the player's own half too, so
				// that no stack is shift-clicked or put into the shared menu.
				if(event.getView().getTopInventory().getName().equals(typeTitle) || event.getView().getTopInventory().equals(plugin.lvlInv)){
					event.setCancelled(true);
				}
				if(event.getClickedInventory().getName().equals(typeTitle)){
					event.setCancelled(true);
					// Level 0 marks the enchantments picked in the type menu
					for (Enchantment enchantment : item.getEnchantments().keySet()){
						player.getItemInHand().addUnsafeEnchantment(enchantment, 0);	
					}
					player.openInventory(plugin.lvlInv);
					return;
				}
				if(event.getClickedInventory().equals(plugin.lvlInv)){
					if(item.getType() == Material.AIR){}
					else{
						event.setCancelled(true);
						if(item.getType() == Material.BLAZE_POWDER){
							for (Enchantment enchantment : player.getItemInHand().getEnchantments().keySet()) {
								player.getItemInHand().removeEnchantment(enchantment);
							}	
							player.closeInventory();
							player.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchantments removed.");
							return;
						}
						else if(item.getType() == Material.ANVIL){
							// Stores the held item's inventory slot under the player's name so the
							// number typed in chat can be applied to that item.
							plugin.enchanters.put(player.getName(), player.getInventory().getHeldItemSlot());
							player.sendMessage(plugin.prefix + ChatColor.GREEN + "To select your custom level, please type a number in chat.");
							player.closeInventory();
							return;
						}
						else{
							for (Enchantment enchantment : player.getItemInHand().getEnchantments().keySet()){
								// Only enchantments still at level 0, the ones marked in the type
								// menu, get the new level. The level is the clicked stack's
								// amount, so a stack of 5 gives level 5.
								if(player.getItemInHand().getEnchantmentLevel(enchantment) == 0){
									player.getItemInHand().addUnsafeEnchantment(enchantment, item.getAmount());	
									player.closeInventory();
								}
							}
							player.sendMessage(plugin.prefix + ChatColor.GREEN + "Enchanted!");	
						}
					}
					// Only a level click on a held item is stamped.
					if(plugin.info && item.getType() != Material.AIR && player.getItemInHand().getType() != Material.AIR){
						ItemMeta itemMeta = player.getItemInHand().getItemMeta();
						// Refreshed here so the stamp shows the click time.
						date=new Date();
						lore.add(ChatColor.BLUE + "" + ChatColor.ITALIC + "" + format.format(date));
						lore.add(player.getDisplayName());
						itemMeta.setLore(lore);
						player.getItemInHand().setItemMeta(itemMeta);
						player.updateInventory();
						// The lore list is shared across clicks, so it is emptied after use. The
						// lore set above replaces any lore the item had.
						lore.clear();
					}
				}
			}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent event){
		// Closing the level menu with no level picked, and no custom level pending, drops the
		// level-0 marker that the type menu set.
		if(event.getInventory().equals(plugin.lvlInv) && !plugin.enchanters.containsKey(event.getPlayer().getName())){
			for (Enchantment enchantment : event.getPlayer().getItemInHand().getEnchantments().keySet()){
				if(event.getPlayer().getItemInHand().getEnchantmentLevel(enchantment) == 0){
					event.getPlayer().getItemInHand().removeEnchantment(enchantment);
				}
			}
		}
		// The title is checked for null before contains is called on it.
		if(event.getInventory().getName() == null){}
		else if(event.getInventory().getName().contains("Type") || event.getInventory().getName().contains("Level")){
			if(event.getPlayer() instanceof Player){
				((Player) event.getPlayer()).updateInventory();
			}
		}
	}
}
