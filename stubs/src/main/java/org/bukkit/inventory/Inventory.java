// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		// Longer arrays are cut; Bukkit throws instead.
		contents = Arrays.copyOf(items, contents.length);
	}

	public void clear() {
		Arrays.fill(contents, null);
	}
}
