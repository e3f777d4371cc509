/*
 * Handles the /disenchanter command and its tab completion. A player with the enchanter.book
 * permission can give a disenchant book of a chosen level to themselves or to an online player,
 * while a console sender only gets the usage line. The constructor registers this object as both
 * executor and tab completer for the same command name. Books come from Utils.disenchantBook, and
 * message texts come from the static getters of SupperEnchanter.
 */
package org.dalnetra.SupperEnchanter.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.dalnetra.SupperEnchanter.SupperEnchanter;
import org.dalnetra.SupperEnchanter.Utils.Utils;

public class Disenchanter_command implements CommandExecutor, TabCompleter {

	private SupperEnchanter plugin;

	public Disenchanter_command(SupperEnchanter plugin) {
		this.plugin = plugin;
		// Both registrations use the same command name, so renaming the command means changing
		// both lines.
		plugin.getCommand("disenchanter").setExecutor(this);
		plugin.getCommand("disenchanter").setTabCompleter(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&3/disenchanter give [<player>] [level]"));
		} else {
			Player p = (Player) sender;

			// PERMISSION
			if (p.hasPermission("enchanter.book")) {
				// give
				if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
					// Membership is checked against the names of online players, so an offline or
					// mistyped name falls to the player-not-exist message. The match is case
					// sensitive, since List.contains uses equals.
					if (Utils.allPlayer().contains(args[1])) {
						Player earner = Bukkit.getPlayer(args[1]);
						// The level is parsed only after isNumber accepts the same text, so
						// parseInt here cannot throw; negative numbers such as -2 also pass.
						if (Utils.isNumber(args[2])) {
							int level = Integer.parseInt(args[2]);
							earner.getInventory().addItem(Utils.disenchantBook(level));
							earner.sendMessage(Utils.chat(SupperEnchanter.getMessageGot()));
						} else {
							p.sendMessage(Utils.chat(SupperEnchanter.getMessageNotNumber(args[2])));
						}
					} else {
						p.sendMessage(Utils.chat(SupperEnchanter.getMessagePlayerNotExist(p)));
					}

				} else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
					if (Utils.isNumber(args[1])){
						int level = Integer.parseInt(args[1]);
						p.getInventory().addItem(Utils.disenchantBook(level));
						p.sendMessage(Utils.chat(SupperEnchanter.getMessageGot()));
					}else {
						p.sendMessage(Utils.chat(SupperEnchanter.getMessageNotNumber(args[1])));
					}
				} else {
					p.sendMessage(Utils.chat("&3/disenchanter give [<player>] [level]"));
				}

			} else {
				p.sendMessage(Utils.chat(SupperEnchanter.getMessageNoPermission()));
			}

		}
		// The usage line is sent above where one is due, so the server never adds its own.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		// args holds the words typed so far, and the last may be empty; in the first position only
		// "give" is offered.
		if (args.length == 1) {
			List<String> arguments = new ArrayList<>();
			arguments.add("give");
			Collections.sort(arguments);
			if (args[0] == "") {
				return arguments;
			} else {

				// listStartWith keeps entries that start with the typed prefix and is case
				// sensitive, so "gi" yields [give] while "Gi" yields nothing.
				return Utils.listStartWith(args[0], arguments);
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
			if (args[1] == "") {
				return Utils.allPlayer();
			} else {
				return Utils.listStartWith(args[1], Utils.allPlayer());
			}
		} else {
			// Returning null leaves completion to the server, which in Bukkit offers online player
			// names.
			return null;
		}
		
	}
}
