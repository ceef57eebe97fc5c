// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit;

public enum Material {
    AIR, ANVIL, APPLE, BLAZE_POWDER, BOW, CROSSBOW, DIAMOND_BOOTS, DIAMOND_CHESTPLATE, DIAMOND_HELMET,
    DIAMOND_LEGGINGS, DIAMOND_PICKAXE, DIAMOND_SWORD, DOUBLE_PLANT, ENCHANTED_BOOK, FISHING_ROD, SUNFLOWER, TRIDENT
}
