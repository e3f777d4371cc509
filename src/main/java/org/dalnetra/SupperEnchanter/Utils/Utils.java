/*
 * Provides static helpers for the command and the listener: online player names, reading and
 * rewriting an item's enchantments as name-to-level maps, randomly splitting those maps into kept
 * and removed parts, building and reading disenchant books, color codes, prefix filtering, random
 * numbers, sounds and inventory edits. Map keys come from Enchantment.getName, and setEnchants and
 * getEnchantedBook turn them back with Enchantment.getByName, so both directions depend on the
 * same naming. Enchantments are added with the level-restriction check off, so any level read from
 * an item is kept.
 */
package org.dalnetra.SupperEnchanter.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.dalnetra.SupperEnchanter.SupperEnchanter;

public class Utils {
	
	//#################################
	// PLAYER
	//#################################
	public static Player owner() {
		return Bukkit.getPlayer("ExampleOwner");
	}
	
	/**
	 * Names are collected on each call, so the list reflects the players online at that moment.
	 */
	public static List<String> allPlayer() {
		List<String> toReturn = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			toReturn.add(p.getName());
		}
		return toReturn;
	}
	
	//Enchanted book
	
	public static ItemStack getEnchantedBook(String enc, int level) {
		ItemStack toReturn = createItem(Material.ENCHANTED_BOOK, 1, 0);
		ItemMeta meta = toReturn.getItemMeta();
		meta.addEnchant(Enchantment.getByName(enc), level, true);
		toReturn.setItemMeta(meta);
		return toReturn;
	}
	
	public static void givePlayerEnchantedBooks(Player p, Map<String, Integer> encs) {
		// One book is made per removed enchantment, each holding that enchantment at its own
		// level.
		for(String s: encs.keySet()) {
			ItemStack book = getEnchantedBook(s, encs.get(s));
			p.getInventory().addItem(book);
		}
	}
	
	//#################################
	// ENCHANTS 
	//#################################
	public static Map<String, Integer> getEnchants(ItemStack item){
		Map<String, Integer> toReturn = new HashMap<>();
		
		// An AIR item, or one with no enchantments, yields an empty map, which the listener treats
		// as nothing to remove.
		if(item.getType() != Material.AIR && !item.getItemMeta().getEnchants().isEmpty()) {
			
			for(Enchantment e : item.getItemMeta().getEnchants().keySet()) {
				toReturn.put(e.getName(), item.getItemMeta().getEnchants().get(e));
			}
		}else {
			return toReturn;
		}
		return toReturn;
	}
	
	public static ItemStack setEnchants(ItemStack item, Map<String, Integer> encs) {
		// The same stack is edited and returned, so the caller's item itself carries the new
		// enchantments.
		ItemStack toReturn = item;
		toReturn = clearEnchants(toReturn);
		for(String e : encs.keySet()) {
			// Meta is fetched and stored for each entry because getItemMeta returns a copy that
			// only takes effect through setItemMeta.
			ItemMeta meta = toReturn.getItemMeta();
			meta.addEnchant(Enchantment.getByName(e), encs.get(e), true);
			toReturn.setItemMeta(meta);
		}
		return toReturn;	
	}
	
	public static ItemStack clearEnchants(ItemStack item) {
		ItemStack toReturn = item;
		if(!item.getItemMeta().getEnchants().isEmpty()) {
			// The loop walks the key set of one meta copy while each pass saves a new copy with
			// one fewer enchantment, so the walk is not disturbed by the removals.
			for(Enchantment e: item.getItemMeta().getEnchants().keySet()) {
				ItemMeta meta = toReturn.getItemMeta();
				meta.removeEnchant(e);
				toReturn.setItemMeta(meta);
			}
		}else {
			return toReturn;
		}
		return toReturn;
	}
	
	public static Map<String, Integer> getRemainEnchants(Map<String, Integer> enchants, int bookLevel) {
		if(enchants.isEmpty()) {
			return new HashMap<>();
		}
		Map<String,Integer> remain = new HashMap<>();
		List<String> listEnc = new ArrayList<>();
		List<String> removeEnc = new ArrayList<>();
		
		for(String s : enchants.keySet()) {
			listEnc.add(s);
		}
		
		if(listEnc.isEmpty()) {
			new HashMap<>();
		}
		
		// Each pass draws an index in [0, size) and removes that entry, so bookLevel distinct
		// enchantments are chosen: with keys A, B, C and level 2, drawing 1 then 0 removes B then
		// A, leaving C. bookLevel must not exceed the count, which the listener ensures by capping
		// it.
		for(int i = 1; i <= bookLevel; i++) {
			int rdNumber = random(0, listEnc.size());
			removeEnc.add(listEnc.get(rdNumber));
			listEnc.remove(rdNumber);
		}
		
		for(String s : enchants.keySet()) {
			if(!removeEnc.contains(s)) {
				remain.put(s, enchants.get(s));
			}
		}

		return remain;
	}
	
	public static Map<String, Integer> getRemovedEnchants(Map<String, Integer> enchants, Map<String, Integer> remain) {
		Map<String, Integer> removed = new HashMap<>();
		
		for(String s : enchants.keySet()) {
			if(!remain.containsKey(s)) {
				removed.put(s, enchants.get(s));
			}
		}
		
		return removed;
	}
	
	//Disenchant book
	public static ItemStack disenchantBook(int level) {
		// The name goes through chat inside createItem, giving the same colored text that the
		// listener and getBookLevel compare against.
		ItemStack toReturn = Utils.createItem(Material.BOOK, 1, 0, SupperEnchanter.getBookName());
		List<String> lore = SupperEnchanter.getBookLore(level);
		ItemMeta meta = toReturn.getItemMeta();
		meta.setLore(lore);
		toReturn.setItemMeta(meta);
		return toReturn; 
	}
	
	public static int getBookLevel(ItemStack item) {
		
		if(item.getType() != Material.AIR) {
			if (item.getItemMeta() != null) {
				ItemMeta meta = item.getItemMeta();
				if (meta.getDisplayName().equalsIgnoreCase(chat(SupperEnchanter.getBookName()))) {

					List<String> lore = new ArrayList<>();
					if (meta.hasLore()) {
						lore = meta.getLore();
						for (String s : lore) {
							if (s.startsWith(chat(SupperEnchanter.getBookLevelDisplay()))) {
								// The number is the text after the last space, so "Level 3" gives
								// 3; if the tail of a line starting with the label is not an
								// integer, parseInt throws NumberFormatException.
								String str = s.substring(s.lastIndexOf(" ") + 1, s.length());
								int level = Integer.parseInt(str);
								return level;
							}
						}

					} else {
						return 0;
					}

				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}else {
			return 0;
		}
		// Reached when the lore has no line starting with the colored level label.
		return 0;
	}
	
	
	public static Plugin plugin = Bukkit.getPluginManager().getPlugin("Disenchanter");

	// String
	public static String chat(String s) {
		// "&" codes become section-sign color codes, so "&3" turns into dark aqua.
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static List<String> color(List<String> start) {
		List<String> toReturn = new ArrayList<>();
		for (String s : start) {
			toReturn.add(chat(s));
		}
		return toReturn;
	}

	/**
	 * Returns true for any text Integer.parseInt accepts, as its callers parse it so.
	 */
	public static Boolean isNumber(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {

			return false;
		}
	}

	public static List<String> listStartWith(String str, List<String> startList) {
		List<String> toReturn = new ArrayList<>();
		for (String s : startList) {
			if (s.startsWith(str)) {
				toReturn.add(s);
			}
		}
		return toReturn;
	}

	// RANDOM
	public static boolean roll(double chance) {
		double randomNum = Math.random();
		// Math.random gives a value in [0, 1), so chance 0.25 is true when the draw is 0.75 or
		// more, which is a 25% chance.
		if (randomNum >= 1 - chance) {
			return true;
		} else
			return false;
	}

	/**
	 * The rounding factor is 10^decimal. For example, decimal 1 gives factor 10, so 3.14159
	 * becomes 3.1.
	 */
	public static double random(int start, int end, int decimal) {
		int range = end - start;
		double random = (Math.random() * range) + start;
		int number = 1;
		for (int i = 1; i <= decimal; i++) {
			number = number * 10;
		}
		// Example with start 0, end 5 and decimal 2: a draw of 0.3456 becomes 1.728, times 100 is
		// 172.8, which rounds to 173 and divides back to 1.73.
		return (double) Math.round(random * number) / number;
	}

	public static int random(int start, int end) {
		int range = end - start;
		// The cast truncates, so the result lies in [start, end): random(0, 3) yields 0, 1 or 2,
		// never 3.
		int random = (int) (Math.random() * range) + start;
		return random;
	}

	// ############################
	// PLAY SOUND
	// ############################
	public static void playSound(Player p, String s) {
		// valueOf throws IllegalArgumentException for a name that is not a constant of the Sound
		// enum.
		Sound sound = Sound.valueOf(s);
		p.playSound(p.getLocation(), sound, 10, 10);
	}
	
	// INVENTORY
	public static void removeItem(Player player, ItemStack item) {
		// The check by material skips the slot scan when the player holds nothing of that type.
		if (!player.getInventory().contains(item.getType())) {
			return;
		}
		// A copy of each slot item gets amount 1 before the equals check, so stacks of any size
		// match an item of amount 1 and the stacks themselves stay whole.
		for (int i = 0; i < player.getInventory().getSize(); i++) {
			if (!(player.getInventory().getItem(i) == null)) {
				ItemStack inslot = player.getInventory().getItem(i).clone();
				inslot.setAmount(1);
				if (inslot.equals(item)) {
					player.getInventory().clear(i);
				}
			}
		}
		player.updateInventory();
	}

	public static void removeItem(Player p, ItemStack item, int amount) {
		// Matching stacks are cleared, then player_have minus amount is added back as full 64
		// stacks plus a rest: holding 150 and taking 10 leaves 140, which is added as a stack of
		// 12 and then two stacks of 64.
		int player_have = getAmount(p, item), stack = 0;
		removeItem(p, item);
		ItemStack remain1 = item;
		ItemStack remain2 = item;

		int remain_amount = player_have - amount;
		for (; remain_amount > 64; remain_amount -= 64) {
			stack++;
		}
		remain2.setAmount(remain_amount);
		p.getInventory().addItem(remain2);

		for (int i = 0; i < stack; i++) {
			remain1.setAmount(64);
			p.getInventory().addItem(remain1);
		}
	}

	public static ItemStack getMainHand(Player p) {
		return p.getInventory().getItemInMainHand();
	}

	public static void setMainHand(Player p, ItemStack item) {
		p.getInventory().setItemInMainHand(item);
	}

	/**
	 * The three flags hide the attribute, unbreakable and enchantment lines from the item's
	 * tooltip.
	 */
	public static void hide(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
	}

	// create item
	public static ItemStack createItem(Material type, int amount, int data) {
		// data is cast to short and used as the item's damage value.
		ItemStack item = new ItemStack(type, amount, (short) data);

		return item;
	}
	
	public static ItemStack createItem(Material type, int amount, int data, Boolean unbreak) {
		ItemStack item = new ItemStack(type, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setUnbreakable(unbreak);
		item.setItemMeta(meta);

		return item;
	}

	public static ItemStack createItem(Material type, int amount, int data, String name, String... lore) {
		List<String> loreItem = new ArrayList<>();
		ItemStack item = new ItemStack(type, amount, (short) data);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(chat(name));
		for (String s : lore) {
			loreItem.add(chat(s));
		}
		meta.setLore(loreItem);

		item.setItemMeta(meta);

		return item;
	}

	public static ItemStack createItem(Material type, int amount, int data, Boolean unbreak, String name,String... lore) {
		List<String> loreItem = new ArrayList<>();
		ItemStack item = new ItemStack(type, amount, (short) data);
		ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(chat(name));
		for (String s : lore) {
			loreItem.add(chat(s));
		}
		meta.setLore(loreItem);
		meta.setUnbreakable(unbreak);
		item.setItemMeta(meta);
		return item;
	}

	// amount
	public static int getAmount(Player p, ItemStack item) {
		if (item == null) {
			return 0;
		}

		int amount = 0;
		// Only slots 0 to 35 are counted, which are the main inventory and the hotbar; isSimilar
		// ignores stack size, so each matching stack adds its full amount.
		for (int i = 0; i < 36; i++) {
			ItemStack slot = p.getInventory().getItem(i);
			if (slot != null && slot.isSimilar(item)) {
				amount += slot.getAmount();
			}
		}
		return amount;
	}
	



}
