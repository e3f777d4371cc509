// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	/**
	 * No colour constants, unlike Bukkit.
	 */
	;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return Pattern.compile(Pattern.quote("" + altColorChar) + "([0-9a-fk-orA-FK-OR])").matcher(textToTranslate)
				.replaceAll(m -> "\u00A7" + m.group(1).toLowerCase());
	}
}
