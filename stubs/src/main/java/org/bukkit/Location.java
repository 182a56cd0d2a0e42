// Stand-in for the Minecraft server's API.
package org.bukkit;

/**
 * Holds only a world and no coordinates, unlike Bukkit.
 */
public class Location {

	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
