// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final HumanEntity whoClicked;
	private final ItemStack cursor;
	private ItemStack currentItem;
	private final int slot;
	private final InventoryType.SlotType slotType;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, ItemStack cursor, ItemStack currentItem, int slot,
			InventoryType.SlotType slotType, InventoryAction action) {
		this.whoClicked = whoClicked;
		this.cursor = cursor;
		this.currentItem = currentItem;
		this.slot = slot;
		this.slotType = slotType;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	/**
	 * Only this field changes; StandInServer.click writes it back after handlers run, while Bukkit
	 * sets the slot at once.
	 */
	public void setCurrentItem(ItemStack item) {
		currentItem = item;
	}

	public int getSlot() {
		return slot;
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public InventoryAction getAction() {
		return action;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
