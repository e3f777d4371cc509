// Stand-in for the Minecraft server: loads plugins, dispatches commands, fires inventory clicks and runs ticks.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	public static class Cmd {
		public final PluginCommand command = new PluginCommand(this);
		String usage;
		public CommandExecutor executor;
		public TabCompleter completer;
	}

	private final File pluginsFolder;
	public File loading;
	private final Map<String, Plugin> plugins = new HashMap<>();
	public final Map<String, Cmd> commands = new HashMap<>();
	public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	public final Sender console = new Sender("CONSOLE", true);
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;

	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods; Bukkit also registers non-public handlers declared on the class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	public Plugin load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((label, spec) -> {
			Cmd cmd = new Cmd();
			cmd.usage = spec == null ? null : (String) spec.get("usage");
			commands.put(label, cmd);
		});
		String name = (String) yml.get("name");
		loading = new File(pluginsFolder, name);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugins.put(name, plugin);
		plugin.onEnable();
		return plugin;
	}

	public StandInPlayer join(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(name, op);
		players.put(name, player);
		return player;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		Cmd cmd = commands.get(words[0]);
		if (cmd == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!cmd.executor.onCommand(sender, cmd.command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(cmd.usage.replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ", -1);
		Cmd cmd = commands.get(words[0]);
		if (cmd == null) {
			return List.of();
		}
		// Only the set completer is asked; Bukkit also asks an executor that is a TabCompleter.
		List<String> offered = cmd.completer == null ? null
				: cmd.completer.onTabComplete(sender, cmd.command, words[0], Arrays.copyOfRange(words, 1, words.length));
		if (offered == null) {
			String last = words[words.length - 1].toLowerCase();
			// Names keep join order; Bukkit sorts them case-insensitively and skips players the
			// sender cannot see.
			offered = players.keySet().stream().filter(n -> n.toLowerCase().startsWith(last)).toList();
		}
		return offered;
	}

	public void click(StandInPlayer player, int slot) {
		click(player, player.slots, slot);
	}

	// inventory is the player's slots or an open chest's.
	public void click(StandInPlayer player, ItemStack[] inventory, int slot) {
		ItemStack cursor = player.getCursor(), current = inventory[slot];
		// Stack limits are not checked, so a merge past the maximum is still PLACE_ALL; Bukkit
		// reports PLACE_SOME when only part fits.
		InventoryAction action = cursor == null ? current == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL
				: current == null || cursor.isSimilar(current) ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
		InventoryClickEvent event = new InventoryClickEvent(player, cursor, current, slot,
				inventory == player.slots && slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER, action);
		fire(event);
		inventory[slot] = current = event.getCurrentItem();
		if (event.isCancelled()) {
			return;
		}
		if (action == InventoryAction.PLACE_ALL && current != null) {
			current.setAmount(current.getAmount() + cursor.getAmount());
			player.setItemOnCursor(null);
		} else {
			player.setItemOnCursor(current);
			inventory[slot] = cursor;
		}
	}

	private void fire(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			// Handlers run in registration order, without the priorities or ignoreCancelled that
			// Bukkit applies.
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public BukkitTask runLater(Runnable task, long delay) {
		tasks.put(task, now + delay);
		return new BukkitTask() {};
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			now++;
			List<Runnable> due = new ArrayList<>();
			tasks.entrySet().removeIf(task -> task.getValue() <= now && due.add(task.getKey()));
			due.forEach(Runnable::run);
		}
	}
}
