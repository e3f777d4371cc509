// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	/**
	 * Exact, case-sensitive name only; Bukkit also matches a case-insensitive prefix.
	 */
	public static Player getPlayer(String name) {
		return ((StandInServer) server).players.get(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return ((StandInServer) server).players.values();
	}
}
