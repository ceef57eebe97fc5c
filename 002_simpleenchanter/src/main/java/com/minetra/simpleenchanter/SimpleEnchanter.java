/*
 * Sets up a shared enchanting menu when the plugin is enabled. It builds a type menu of enchanted
 * icons and a level menu, then registers the click and chat listeners. The `/enchant` command
 * opens the type menu for a permitted player. The listeners reach `typeInv`, `lvlInv`, `prefix`
 * and `enchanters` through the static instance, so `initialize` must run before the menus are
 * built and before the listeners are created.
 */
package com.minetra.simpleenchanter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleEnchanter extends JavaPlugin {
	
	/**
	 * Set in `initialize`, so it is null until `onEnable` runs.
	 */
	public static SimpleEnchanter instance;
	private Inventory typeInv;
	/**
	 * Listeners find this menu by comparing against this same object, so it must not be replaced
	 * after enabling.
	 */
	public Inventory lvlInv;
	public String prefix;
	private ItemStack item;
	private ItemMeta iMeta;
	private List<String> lore;
	/**
	 * Player name mapped to the inventory slot of the item awaiting a typed custom level. The chat
	 * thread reads it too.
	 */
	public ConcurrentHashMap<String, Integer> enchanters;
	
	
	public void onEnable(){
		
		// This must come first, because `createItem` uses `item`, `iMeta`, `lore` and `prefix`,
		// and all four are null before this call.
		initialize();
		
		createTypeInv();
		createLvlInv();
		
		// `InvClick` reads `getInstance()` in its field initializer, so `instance` must already be
		// set when it is constructed here.
		getServer().getPluginManager().registerEvents(new InvClick(), this);
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
	}
	 
	public static SimpleEnchanter getInstance(){
		return instance;
	}
	
	public Inventory getTypeInv(){
		return typeInv;
	}
	
	public void initialize(){ 
		instance = this;
		
		item = new ItemStack(Material.APPLE);
		iMeta = item.getItemMeta();
		lore = new ArrayList<String>();
		enchanters = new ConcurrentHashMap<>();
		
		lore.add("Click here to");
		lore.add("enchant your item!");
		
		prefix = ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Simple" + ChatColor.DARK_PURPLE + "Enchanter" + ChatColor.WHITE + ChatColor.BOLD + " » " + ChatColor.RESET;
	}
	
	private void createTypeInv(){
		
		// The menu has 27 slots, three rows of nine, and `addItem` fills the first free slot in
		// call order. The 27 icons added below (5+2+3+5+4+4+2+2) fill it exactly, so any extra
		// icon would not fit.
		typeInv = this.getServer().createInventory(null, 27, prefix + ChatColor.RED + "Select Type");
		
		// Each icon carries its single enchantment at level 1, and the click listener copies that
		// enchantment key onto the held item.
		typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Protection", 1, Enchantment.PROTECTION_ENVIRONMENTAL));
		typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Fire Protection", 1, Enchantment.PROTECTION_FIRE));
		typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Blast Protection", 1, Enchantment.PROTECTION_EXPLOSIONS));
		typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Projectile Protection", 1, Enchantment.PROTECTION_PROJECTILE));
		typeInv.addItem(createItem(Material.DIAMOND_CHESTPLATE, "Thorns", 1, Enchantment.THORNS));
		
		typeInv.addItem(createItem(Material.DIAMOND_HELMET, "Respiration", 1, Enchantment.OXYGEN));
		typeInv.addItem(createItem(Material.DIAMOND_HELMET, "Aqua Affinity", 1, Enchantment.WATER_WORKER));
		
		typeInv.addItem(createItem(Material.DIAMOND_BOOTS, "Feather Falling", 1, Enchantment.PROTECTION_FALL));
		typeInv.addItem(createItem(Material.DIAMOND_BOOTS, "Depth Strider", 1, Enchantment.DEPTH_STRIDER));
		typeInv.addItem(createItem(Material.DIAMOND_BOOTS, "Frost Walker", 1, Enchantment.FROST_WALKER));

		
		typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Sharpness", 1, Enchantment.DAMAGE_ALL));
		typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Smite", 1, Enchantment.DAMAGE_UNDEAD));
		typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Bane of Arthropods", 1, Enchantment.DAMAGE_ARTHROPODS));
		typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Knockback", 1, Enchantment.KNOCKBACK));
		typeInv.addItem(createItem(Material.DIAMOND_SWORD, "Fire Aspect", 1, Enchantment.FIRE_ASPECT));
		
		typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Looting", 1, Enchantment.LOOT_BONUS_MOBS));
		typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Efficiency", 1, Enchantment.DIG_SPEED));
		typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Silk Touch", 1, Enchantment.SILK_TOUCH));
		typeInv.addItem(createItem(Material.DIAMOND_PICKAXE, "Fortune", 1, Enchantment.LOOT_BONUS_BLOCKS));
		
		typeInv.addItem(createItem(Material.BOW, "Power", 1, Enchantment.ARROW_DAMAGE));
		typeInv.addItem(createItem(Material.BOW, "Punch", 1, Enchantment.ARROW_KNOCKBACK));
		typeInv.addItem(createItem(Material.BOW, "Flame", 1, Enchantment.ARROW_FIRE));
		typeInv.addItem(createItem(Material.BOW, "Infinity", 1, Enchantment.ARROW_INFINITE));
		
		typeInv.addItem(createItem(Material.FISHING_ROD, "Luck of the Sea", 1, Enchantment.LUCK));
		typeInv.addItem(createItem(Material.FISHING_ROD, "Lure", 1, Enchantment.LURE));
		
		typeInv.addItem(createItem(Material.DIAMOND_LEGGINGS, "Unbreaking", 1, Enchantment.DURABILITY));
		typeInv.addItem(createItem(Material.DIAMOND_LEGGINGS, "Mending", 1, Enchantment.MENDING));


	}
	
	private void createLvlInv(){
		
		// The menu has 18 slots. Each level icon's stack amount is the level applied, so slot 4
		// with amount 5 gives level V. Slots 10–12 and 14–16 stay empty, and the listener ignores
		// clicks on them.
		lvlInv = this.getServer().createInventory(null, 18, prefix + ChatColor.RED + "Select Level");
		
		lvlInv.setItem(0, createItem(Material.DOUBLE_PLANT, "Level: I", 1, null));
		lvlInv.setItem(1, createItem(Material.DOUBLE_PLANT, "Level: II", 2, null));
		lvlInv.setItem(2, createItem(Material.DOUBLE_PLANT, "Level: III", 3, null));
		lvlInv.setItem(3, createItem(Material.DOUBLE_PLANT, "Level: IV", 4, null));
		lvlInv.setItem(4, createItem(Material.DOUBLE_PLANT, "Level: V", 5, null));
		
		lvlInv.setItem(5, createItem(Material.DOUBLE_PLANT, "Level: VI", 6, null));
		lvlInv.setItem(6, createItem(Material.DOUBLE_PLANT, "Level: VII", 7, null));
		lvlInv.setItem(7, createItem(Material.DOUBLE_PLANT, "Level: VIII", 8, null));
		lvlInv.setItem(8, createItem(Material.DOUBLE_PLANT, "Level: IX", 9, null));
		lvlInv.setItem(9, createItem(Material.DOUBLE_PLANT, "Level: X", 10, null));
		
		// The listener tells these two icons apart by material rather than slot, so their amount
		// of 1 is never used as a level.
		lvlInv.setItem(17, createItem(Material.BLAZE_POWDER, "Clear All", 1, null));
		lvlInv.setItem(13, createItem(Material.ANVIL, "Custom", 1, null));
	}
	
	// Reuses one shared stack; inventories store their own copy
	private ItemStack createItem(Material mat, String name, int amount, Enchantment ench){
		
		// Type, amount and meta are overwritten on every call, so each icon depends only on the
		// arguments given here.
		item.setType(mat);
		item.setAmount(amount);
		// This clears the enchantment left from the previous call. Otherwise the Fire Protection
		// icon would also show Protection.
		for(Enchantment e : item.getEnchantments().keySet()){
			item.removeEnchantment(e);
		}
		iMeta.setDisplayName(ChatColor.RESET + "" + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + name);
		// Every icon shares this one two-line lore list.
		iMeta.setLore(lore);
		item.setItemMeta(iMeta);
		if(ench != null){
			item.addUnsafeEnchantment(ench, 1);
		}
		return item;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// A console sender gets the message and `false`, so Bukkit also prints the command's
		// usage.
		if(!(sender instanceof Player)){
			sender.sendMessage("You must be a player to use this command!");
			return false;
		}
		
		Player p = (Player) sender;
		
		// Only the `enchant` command is handled; any other command name falls through and returns
		// `true` silently.
		if(cmd.getName().equalsIgnoreCase("enchant")){
			if(!p.hasPermission("simpleenchanter.enchant")){
				p.sendMessage(prefix + ChatColor.RED + "You don't have permission to execute this command.");
				return false;
			}
			
			// Every player opens the same `Inventory` object, so all viewers share one set of
			// contents.
			p.openInventory(typeInv);
		}
		
		
		return true;
	}
}
