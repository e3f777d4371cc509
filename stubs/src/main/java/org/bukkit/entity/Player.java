// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
	int getTotalExperience();

	void giveExp(int amount);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void updateInventory();
}
