// Stand-in for the Minecraft server's API.
package org.bukkit.command;

import java.io.PrintStream;

import net.md_5.bungee.api.chat.BaseComponent;

public class CommandSender {

	private final PrintStream out;

	public CommandSender(PrintStream out) {
		this.out = out;
	}

	/**
	 * Returns the sender itself, unlike Spigot's separate Spigot object.
	 */
	public CommandSender spigot() {
		return this;
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public void sendMessage(BaseComponent... components) {
		sendMessage(BaseComponent.toPlainText(components));
	}
}
