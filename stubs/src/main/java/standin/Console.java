// Stand-in for the Minecraft server: a console that loads a plugin jar and reads one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Console {
	static final String ACTIONS = "actions: join NAME [op] | cmd NAME|console COMMAND LINE | tab NAME|console COMMAND LINE"
			+ " | give NAME MATERIAL [ENCHANTMENT:LEVEL ...] | xp NAME POINTS | click NAME SLOT | tick N | inv NAME";

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				act(server, line);
			} catch (RuntimeException e) {
				System.out.println(ACTIONS);
			}
		}
	}

	static void act(StandInServer server, String line) {
		String[] w = line.split(" ", 3);
		StandInPlayer p = w.length > 1 ? server.players.get(w[1]) : null;
		CommandSender sender = w.length > 1 && w[1].equals("console") ? server.console : p;
		switch (w[0]) {
		case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
		case "cmd" -> server.dispatch(sender, w[2]);
		case "tab" -> System.out.println(server.tabComplete(sender, w[2]));
		case "give" -> {
			String[] g = w[2].split(" ");
			ItemStack item = new ItemStack(Material.valueOf(g[0]), 1, (short) 0);
			ItemMeta meta = item.getItemMeta();
			for (int i = 1; i < g.length; i++) {
				String[] e = g[i].split(":");
				meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(e[0])), Integer.parseInt(e[1]), true);
			}
			item.setItemMeta(meta);
			p.getInventory().addItem(item);
		}
		case "xp" -> p.giveExp(Integer.parseInt(w[2]));
		case "click" -> server.click(p, Integer.parseInt(w[2]));
		case "tick" -> server.tick(Integer.parseInt(w[1]));
		case "inv" -> {
			System.out.println("[" + p.getName() + "] xp " + p.getTotalExperience() + ", level " + p.getLevel() + ", cursor " + show(p.getCursor()));
			for (int i = 0; i < p.getSize(); i++) {
				if (p.getItem(i) != null) {
					System.out.println("[" + p.getName() + "] slot " + i + ": " + show(p.getItem(i)));
				}
			}
		}
		default -> throw new IllegalArgumentException(line);
		}
	}

	static String show(ItemStack item) {
		if (item == null) {
			return "empty";
		}
		ItemMeta meta = item.getItemMeta();
		String s = item.getType() + " x" + item.getAmount() + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
				+ (meta.hasLore() ? " lore " + meta.getLore() : "");
		for (Map.Entry<Enchantment, Integer> e : meta.getEnchants().entrySet()) {
			s += " " + e.getKey().getName() + ":" + e.getValue();
		}
		return s;
	}
}
