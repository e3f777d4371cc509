// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Ignores plugin; no already-scheduled check.
	 */
	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return ((StandInServer) Bukkit.getServer()).runLater(this, delay);
	}
}
