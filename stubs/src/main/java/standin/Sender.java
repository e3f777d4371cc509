// Stand-in for the Minecraft server: a command sender, the console or a player, that keeps what it receives.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Sender implements CommandSender {
	private final String name;
	private final boolean op;
	public final List<String> received = new ArrayList<>();

	public Sender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return op;
	}
}
