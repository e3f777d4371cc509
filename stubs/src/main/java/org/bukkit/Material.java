// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only five constants exist here, unlike Bukkit's full list, so valueOf throws for any other
	 * name.
	 */
	AIR(64), BOOK(64), ENCHANTED_BOOK(1), DIAMOND_SWORD(1), DIAMOND_PICKAXE(1);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
