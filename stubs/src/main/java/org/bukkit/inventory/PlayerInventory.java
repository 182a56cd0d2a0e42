// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	private final Inventory armor = new Inventory(4);

	public PlayerInventory() {
		// These contents exclude armor, unlike Bukkit, whose contents include the armor slots.
		super(36);
	}

	public ItemStack[] getArmorContents() {
		return armor.getContents();
	}

	public void setArmorContents(ItemStack[] items) {
		armor.setContents(items);
	}

	@Override
	public void clear() {
		super.clear();
		armor.clear();
	}
}
