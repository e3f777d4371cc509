// Stand-in for the Bukkit API (an item's damage is not kept).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private Meta meta;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		meta = type == Material.AIR ? null : new Meta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.copy();
	}

	/**
	 * A null meta throws here; Bukkit accepts null and clears the meta.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, (short) 0);
		copy.meta = meta == null ? null : meta.copy();
		return copy;
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(meta, stack.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	private static class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

		Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			copy.enchants.putAll(enchants);
			return copy;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public boolean hasLore() {
			return lore != null && !lore.isEmpty();
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		/**
		 * A mutable copy; Bukkit returns an immutable map.
		 */
		public Map<Enchantment, Integer> getEnchants() {
			return new LinkedHashMap<>(enchants);
		}

		/**
		 * ignoreLevelRestriction is ignored and any level is stored; Bukkit refuses out-of-range
		 * levels unless it is true.
		 */
		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			return !Objects.equals(enchants.put(ench, level), level);
		}

		public boolean removeEnchant(Enchantment ench) {
			return enchants.remove(ench) != null;
		}

		// Helpers that no job calls: flags and unbreakable are not kept.
		public void addItemFlags(ItemFlag... itemFlags) {
		}

		public void setUnbreakable(boolean unbreakable) {
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Meta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
					&& enchants.equals(m.enchants);
		}

		@Override
		public int hashCode() {
			return Objects.hash(displayName, lore, enchants);
		}
	}
}
