// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface PlayerInventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	int getSize();

	void clear(int index);

	boolean contains(Material material);

	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);
}
