// Stand-in for the Minecraft server's API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's setRespawnLocation, so listeners cannot change it.
 */
public class PlayerRespawnEvent {

	private final Player player;
	private final Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		this.player = player;
		this.respawnLocation = respawnLocation;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}
}
