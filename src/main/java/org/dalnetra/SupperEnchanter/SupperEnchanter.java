/*
 * Serves as the plugin entry point: loads config.yml, creates the command handler and the click
 * listener, and exposes config values through static getters. The getters read the static config
 * field, so they work only after onEnable has assigned it. The message getters fill the
 * placeholders <p>, <num> and <cost> before callers color the text with Utils.chat.
 */
package org.dalnetra.SupperEnchanter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.dalnetra.SupperEnchanter.Command.Disenchanter_command;
import org.dalnetra.SupperEnchanter.Event.ApplyItem_Event;
import org.dalnetra.SupperEnchanter.Utils.Utils;

public class SupperEnchanter extends JavaPlugin {

	/**
	 * Replaced in onEnable by a fresh load of the file in the data folder, so values come from the
	 * file on disk.
	 */
	public static FileConfiguration config;
	private static File configFile;
	
	@Override
	public void onEnable() {
		config = getConfig();
		config.options().copyDefaults();
		saveDefaultConfig();
		
		configFile = new File(getDataFolder(), "config.yml");
		// saveDefaultConfig already writes the file when it is absent; this check copies it again
		// from the jar only if it is still missing.
		if (!configFile.exists()) {
			saveResource("config.yml", true);
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		
		// Both constructors register themselves with the server, so creating them is enough and
		// the objects are not kept.
		new Disenchanter_command(this);
		new ApplyItem_Event(this);
	}

	@Override
	public void onDisable() {
	}
	
	public static int getCostPerEnchant() {
		// A missing key reads as 0 through getInt.
		return config.getInt("disenchant-book.cost");
	}
	
	public static String getBookName() {
		return config.getString("disenchant-book.name");
	}
	
	public static String getMessagePlayerNotExist(CommandSender p) {
		return config.getString("message.player-not-exist").replace("<p>", p.getName());
	}
	
	public static String getMessageNotNumber(String str) {
		return config.getString("message.not-number").replace("<num>", str);
	}
	
	public static String getMessageGot() {
		return config.getString("message.get-book");
	}
	
	public static String getBookLevelDisplay() {
		return config.getString("disenchant-book.level");
	}
	
	public static String getBookInfoDisplay() {
		return config.getString("disenchant-book.info");
	}
	
	public static String getMessageNotEnoughXP() {
		// The filled-in number is the cost per enchantment, not the total the player needed.
		return config.getString("message.not-enought-xp").replace("<cost>", "" + getCostPerEnchant());
	}
	
	public static String getMessageDisenchanted() {
		return config.getString("message.disenchanted");
	}
	
	public static String getMessageNoPermission() {
		return config.getString("message.no-permission");
	}
	
	/**
	 * Builds two lore lines, the first being the level label, a space, then the number: label
	 * "Level" with level 3 gives "Level 3". Utils.getBookLevel reads the number after the last
	 * space, so the first line must keep that shape.
	 */
	public static List<String> getBookLore(int level) {
		List<String> toReturn = new ArrayList<>();
		toReturn.add(getBookLevelDisplay() + " " + level);
		toReturn.add(getBookInfoDisplay());
		
		toReturn = Utils.color(toReturn);
		
		return toReturn;
		
	}

}
