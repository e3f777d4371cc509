// Stand-in for the Bukkit API.
package org.bukkit.command;

import standin.StandInServer;

public final class PluginCommand extends Command {
	private final StandInServer.Cmd cmd;

	public PluginCommand(StandInServer.Cmd cmd) {
		this.cmd = cmd;
	}

	/**
	 * Bukkit turns null into the plugin.
	 */
	public void setExecutor(CommandExecutor executor) {
		cmd.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		cmd.completer = completer;
	}
}
