// Stand-in for the Minecraft server: an online player with his inventory, cursor, XP and level.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends Sender implements Player, PlayerInventory {
	final ItemStack[] slots = new ItemStack[41];
	private ItemStack cursor;
	private int totalExperience;

	public StandInPlayer(String name, boolean op) {
		super(name, op);
	}

	static boolean empty(ItemStack item) {
		return item == null || item.getType() == Material.AIR;
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public PlayerInventory getInventory() {
		return this;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = empty(item) ? null : item;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void giveExp(int amount) {
		totalExperience = Math.max(0, totalExperience + amount);
	}

	/**
	 * Computed from total XP; Bukkit stores the level separately.
	 */
	public int getLevel() {
		int level = 0;
		for (int left = totalExperience; left >= need(level); left -= need(level++)) {
		}
		return level;
	}

	static int need(int level) {
		return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
	}

	public Location getLocation() {
		return new Location();
	}

	/**
	 * Records the sound as a received message; Bukkit plays it to the client.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound);
	}

	/**
	 * Does nothing; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int k = 0; k < items.length; k++) {
			ItemStack item = items[k];
			int amount = item.getAmount(), max = item.getType().getMaxStackSize();
			// Similar stacks are filled first, then empty slots.
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < 36 && amount > 0; i++) {
					if (pass == 0 ? !item.isSimilar(slots[i]) : slots[i] != null) {
						continue;
					}
					if (slots[i] == null) {
						slots[i] = item.clone();
						slots[i].setAmount(0);
					}
					int n = Math.min(amount, max - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + n);
					amount -= n;
				}
			}
			if (amount > 0) {
				item.setAmount(amount);
				left.put(k, item);
			}
		}
		return left;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = empty(item) ? null : item;
	}

	public int getSize() {
		return slots.length;
	}

	public void clear(int index) {
		slots[index] = null;
	}

	public boolean contains(Material material) {
		return Arrays.stream(slots).anyMatch(item -> item != null && item.getType() == material);
	}

	/**
	 * Always slot 0; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInMainHand() {
		return slots[0];
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}
}
