/*
 * Lets a player drop a disenchant book onto an enchanted item in an open inventory. A
 * swap-with-cursor click, where the cursor's display name matches the configured book name, strips
 * as many randomly chosen enchantments as the book's level allows and hands them back as enchanted
 * books. It charges XP for every enchantment on the item. Utils reads the level, picks the
 * enchantments and rewrites the item, while SupperEnchanter supplies the cost and messages. After
 * a use the player goes on a cooldown list that a delayed task clears, and clicks from listed
 * players are ignored.
 */
package org.dalnetra.SupperEnchanter.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.dalnetra.SupperEnchanter.SupperEnchanter;
import org.dalnetra.SupperEnchanter.Utils.Utils;

public class ApplyItem_Event implements Listener {
	private SupperEnchanter plugin;

	public ApplyItem_Event(SupperEnchanter plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Players who just used a book, shared by every click this listener handles; both the handler
	 * and the delayed task run on the server thread.
	 */
	List<Player> onCooldown = new ArrayList<>();
	/**
	 * 30 ticks is 1.5 seconds at the normal 20 ticks per second.
	 */
	int cooldown = 30; // ticks
	int delay = 5;

	@EventHandler
	public void onApply(InventoryClickEvent event) {
		// Player
		
		Player p = (Player) event.getWhoClicked();
		// The total is read before any check, and the cost test below compares against it.
		int totalXP = p.getTotalExperience();

		// item
		ItemStack cursor = event.getCursor();
		ItemStack clicked = event.getCurrentItem();

		if(onCooldown.contains(p)) {
			return;
		}
		
		if (event.getSlotType() == InventoryType.SlotType.OUTSIDE) {
			return;
		}

		// SWAP_WITH_CURSOR is the action when a player clicks an occupied slot while holding a
		// different item, so only that click applies a book.
		if (event.getAction() != InventoryAction.SWAP_WITH_CURSOR) {
			return;
		}

		if (cursor.getType() == Material.AIR || cursor == null || clicked.getType() == Material.AIR || clicked == null) {
			return;
		}
		
		ItemMeta Cmeta = null;
		String Cname = "";
		if (cursor.getItemMeta() == null) return;{
			Cmeta = cursor.getItemMeta();
			if(Cmeta.getDisplayName() != null) {
				Cname = Cmeta.getDisplayName();
			}
		}
		// Only the colored display name is compared, so any item renamed to the same colored text
		// counts as a book.
		if (Cname.equalsIgnoreCase(Utils.chat(SupperEnchanter.getBookName()))) {
			Map<String, Integer> encs = Utils.getEnchants(clicked);
			if (encs.isEmpty()) return;
			// The cost counts all enchantments on the item, not only those the book removes: 4
			// enchantments at cost 10 need 40 total XP even for a level 1 book.
			if (totalXP >= encs.size() * SupperEnchanter.getCostPerEnchant()) {
				int level = Utils.getBookLevel(cursor);
				// Capping the level keeps getRemainEnchants from drawing from an emptied list; a
				// level 5 book on an item with 3 enchantments removes all 3.
				if (level > encs.size()) {
					level = encs.size();
				}
				
				Map<String,Integer> remain = Utils.getRemainEnchants(encs, level);
				// removed is the part of encs missing from remain, with the original levels, so
				// the returned books carry the same levels the item had.
				Map<String, Integer> removed = Utils.getRemovedEnchants(encs, remain);

				clicked = Utils.setEnchants(clicked, remain);
				
				Utils.givePlayerEnchantedBooks(p, removed);
				
				p.sendMessage(Utils.chat(SupperEnchanter.getMessageDisenchanted()));
				// giveExp lowers the level and the XP bar too, which setTotalExperience does not.
				p.giveExp(-(encs.size()*SupperEnchanter.getCostPerEnchant()) );

				// One book of a stack is used; the rest stay on the cursor.
				cursor.setAmount(cursor.getAmount() - 1);
				// When the count reaches zero, an air item replaces the cursor so no empty stack
				// stays in hand.
				p.setItemOnCursor(cursor.getAmount() > 0 ? cursor : Utils.createItem(Material.AIR, 1, 0));
				
				// The event writes the item back into the inventory that was clicked, a chest too.
				event.setCurrentItem(clicked);
				
				Utils.playSound(p, "ENTITY_PLAYER_LEVELUP");
				// Cancelling stops the normal swap that would put the book into the clicked slot.
				event.setCancelled(true);
				
				//cooldown
				onCooldown.add(p);
				// The task removes the player after cooldown ticks; until then onApply returns at
				// its first check.
				new BukkitRunnable() {

					@Override
					public void run() {
						onCooldown.remove(p);
					}
				}.runTaskLater(plugin, cooldown);
				
			}else {
				p.sendMessage(Utils.chat(SupperEnchanter.getMessageNotEnoughXP()));
			}
			
		}
	}
}
