// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack whose enchantments live in its meta; getItemMeta and setItemMeta copy the meta. */
public class ItemStack {
    private Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Null for AIR, which has no meta. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return meta.getEnchants().getOrDefault(ench, 0);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        meta.addEnchant(ench, level, true);
    }

    public void removeEnchantment(Enchantment ench) {
        meta.removeEnchant(ench);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && type == ((ItemStack) other).type && amount == ((ItemStack) other).amount
                && meta.equals(((ItemStack) other).meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    /** Type, amount, name and enchantments with levels, as the console host prints them. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type + " x" + amount);
        if (meta.getDisplayName() != null)
            text.append(" \"").append(meta.getDisplayName()).append('"');
        meta.getEnchants().forEach((ench, level) -> text.append(' ').append(ench).append(' ').append(level));
        return text.toString();
    }
}
