/*
 * Tests the disenchanter plugin end to end on a StandInServer, driving it only through dispatched
 * commands, inventory clicks and ticks. start loads the plugin into a temporary plugins folder and
 * joins Steve as an op. armed adds a sword carrying the three SWORD enchants, plus XP, and apply
 * gives a book and drops it on that sword. Outcomes are read from slots, cursor, XP and the
 * messages each sender recorded.
 */
package org.dalnetra.SupperEnchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class DisenchanterTest {
	/**
	 * Compared with Map.equals, so enchant order never matters.
	 */
	static final Map<Enchantment, Integer> SWORD = Map.of(Enchantment.DAMAGE_ALL, 5, Enchantment.DURABILITY, 3, Enchantment.MENDING, 1);
	static final String USAGE = "§3/disenchanter give [<player>] [level]", GOT = "§aYou received a disenchant book.";

	/**
	 * JUnit makes a new folder for each test; calling start twice in one test reuses it, so a
	 * saved config survives the restart.
	 */
	@TempDir
	File plugins;
	StandInServer server;
	StandInPlayer steve;

	void start() throws Exception {
		server = new StandInServer(plugins);
		server.load(getClass().getClassLoader());
		steve = server.join("Steve", true);
	}

	// Steve, an op with the given XP, holds a sword with three enchants in slot 0.
	void armed(int xp) throws Exception {
		start();
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 0);
		ItemMeta meta = sword.getItemMeta();
		SWORD.forEach((e, level) -> meta.addEnchant(e, level, true));
		sword.setItemMeta(meta);
		steve.getInventory().addItem(sword);
		steve.giveExp(xp);
	}

	// Gives Steve a disenchant book, picks it up and clicks the sword's slot with it.
	void apply(int level) {
		server.dispatch(steve, "disenchanter give " + level);
		server.click(steve, items(Material.BOOK).get(0));
		// Unless the plugin cancels or changes this click, the server swaps the book and the
		// sword.
		server.click(steve, 0);
	}

	List<Integer> items(Material type) {
		List<Integer> slots = new ArrayList<>();
		// Scans all 41 slots and returns matching indices in ascending order.
		for (int i = 0; i < steve.getSize(); i++) {
			if (steve.getItem(i) != null && steve.getItem(i).getType() == type) {
				slots.add(i);
			}
		}
		return slots;
	}

	Map<Enchantment, Integer> enchants(ItemStack item) {
		return item.getItemMeta().getEnchants();
	}

	@Test
	void enableWritesConfigAndKeepsAnEditedOne() throws Exception {
		start();
		Path config = plugins.toPath().resolve("Disenchanter/config.yml");
		// Edits the saved config before restarting, so the plugin must keep the file rather than
		// rewrite it.
		String edited = Files.readString(config).replace("Disenchant Book", "Magic Eraser");
		Files.writeString(config, edited);
		start();
		assertEquals(edited, Files.readString(config));
		server.dispatch(steve, "disenchanter give 1");
		assertEquals("§5Magic Eraser", steve.getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void giveBookToSelf() throws Exception {
		start();
		// dispatch strips the leading slash.
		server.dispatch(steve, "/disenchanter give 2");
		ItemStack book = steve.getItem(0);
		assertEquals(Material.BOOK, book.getType());
		assertEquals("§5Disenchant Book", book.getItemMeta().getDisplayName());
		assertEquals(List.of("§7Level: 2", "§7Drop it on an enchanted item to move enchants into books."), book.getItemMeta().getLore());
		assertEquals(List.of(GOT), steve.received);
	}

	@Test
	void giveBookToAnotherPlayer() throws Exception {
		start();
		StandInPlayer alex = server.join("Alex", false);
		server.dispatch(steve, "disenchanter give Alex 3");
		assertEquals("§7Level: 3", alex.getItem(0).getItemMeta().getLore().get(0));
		assertEquals(GOT, alex.received.get(0));
		server.dispatch(steve, "disenchanter give Bob 3");
		assertTrue(steve.received.contains("§cSteve, that player is not online."));
		// A single argument is read as the level, so abc is refused as a number, not as a player
		// name.
		server.dispatch(steve, "disenchanter give abc");
		assertTrue(steve.received.contains("§cabc is not a number."));
		assertNull(steve.getItem(0));
	}

	@Test
	void refusals() throws Exception {
		start();
		StandInPlayer alex = server.join("Alex", false);
		server.dispatch(alex, "disenchanter give 1");
		assertEquals("§cYou do not have permission.", alex.received.get(0));
		// The console gets the usage line even when it names an online player.
		server.dispatch(server.console, "disenchanter give Steve 1");
		assertEquals(USAGE, server.console.received.get(0));
		server.dispatch(steve, "disenchanter give");
		server.dispatch(steve, "disenchanter give 2.5");
		assertEquals(List.of(USAGE, "§c2.5 is not a number."), steve.received);
		assertNull(alex.getItem(0));
		assertNull(steve.getItem(0));
	}

	@Test
	void tabCompletion() throws Exception {
		start();
		server.join("Alex", false);
		server.join("Anna", false);
		assertEquals(List.of("give"), server.tabComplete(steve, "disenchanter "));
		assertEquals(List.of("Alex", "Anna"), server.tabComplete(steve, "disenchanter give A"));
	}

	@Test
	void disenchantMovesRandomEnchantsIntoBooks() throws Exception {
		armed(100);
		apply(2);
		assertEquals(Material.DIAMOND_SWORD, steve.getItem(0).getType());
		Map<Enchantment, Integer> all = new HashMap<>(enchants(steve.getItem(0)));
		assertEquals(1, all.size());
		List<Integer> books = items(Material.ENCHANTED_BOOK);
		assertEquals(2, books.size());
		for (int slot : books) {
			assertEquals(1, enchants(steve.getItem(slot)).size());
			all.putAll(enchants(steve.getItem(slot)));
		}
		assertEquals(SWORD, all);
		// The cost is 10 points per enchant on the item, not per enchant moved: 3 × 10 = 30, so
		// 100 − 30 = 70.
		assertEquals(70, steve.getTotalExperience());
		// 70 points is level 5: levels 0 to 4 take 7+9+11+13+15 = 55, and the next level needs 17.
		assertEquals(5, steve.getLevel());
		assertNull(steve.getCursor());
		int n = steve.received.size();
		// StandInPlayer records the level-up sound as a message after the success text.
		assertEquals(List.of("§aEnchants moved into books.", "sound ENTITY_PLAYER_LEVELUP"), steve.received.subList(n - 2, n));
	}

	@Test
	void oneBookOfAStackDisenchantsAnItemInAChest() throws Exception {
		armed(100);
		ItemStack[] chest = { steve.getItem(0) };
		steve.clear(0);
		// The second book is similar to the first, so it stacks onto it in slot 0.
		server.dispatch(steve, "disenchanter give 1");
		server.dispatch(steve, "disenchanter give 1");
		server.click(steve, 0);
		server.click(steve, chest, 0);
		// The sword stays in the chest with one enchant moved out, and only one of the two books
		// is used.
		assertEquals(2, enchants(chest[0]).size());
		assertEquals(List.of(0), items(Material.ENCHANTED_BOOK));
		assertEquals(List.of(), items(Material.DIAMOND_SWORD));
		assertEquals(1, steve.getCursor().getAmount());
	}

	@Test
	void disenchantNeedsTheCostOfEveryEnchant() throws Exception {
		armed(29);
		apply(1);
		// Three enchants need 30 points, one more than the 29 Steve has.
		assertTrue(steve.received.contains("§cYou need 10 XP points for each enchant on the item."));
		assertEquals(SWORD, enchants(steve.getCursor()));
		assertEquals(29, steve.getTotalExperience());
	}

	@Test
	void bookAboveTheEnchantCountStripsAll() throws Exception {
		armed(100);
		apply(5);
		assertEquals(Map.of(), enchants(steve.getItem(0)));
		assertEquals(3, items(Material.ENCHANTED_BOOK).size());
	}

	@Test
	void secondBookWaitsForTheCooldown() throws Exception {
		armed(100);
		apply(2);
		// Within the cooldown this book is not used, so the click swaps it: the sword goes to the
		// cursor and the book to slot 0.
		apply(1);
		assertEquals(Material.DIAMOND_SWORD, steve.getCursor().getType());
		assertEquals(1, enchants(steve.getCursor()).size());
		server.click(steve, 0);
		// 30 ticks are enough for the cooldown to pass.
		server.tick(30);
		server.click(steve, 0);
		assertEquals(Map.of(), enchants(steve.getItem(0)));
		// The second use costs 10 for the one enchant left: 70 − 10 = 60.
		assertEquals(60, steve.getTotalExperience());
	}
}
