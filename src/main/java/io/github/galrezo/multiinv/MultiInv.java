/*
 * Keeps a separate inventory, ender chest, health, hunger and experience for each player in each
 * world group, in one YAML file per player with the group name as the top-level key. When a player
 * changes group, the current state is written under the old group and the new group's state is
 * read back. A world with no entry in worlds.yml acts as its own group. Experience read on a
 * non-death change is not applied at once but parked in the experience map, which PlayerEvents
 * drains on the player's next teleport or move.
 */
package io.github.galrezo.multiinv;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiInv extends JavaPlugin {

	private File worldListFile;
	private FileConfiguration worldList;

	/**
	 * Maps a player id to a pair {level, progress}, with the level held as a float in slot 0.
	 */
	public HashMap<UUID, float[]> experience = new HashMap<>();

	@Override
	public void onEnable() {
		// Loads the world list before registering the listener and command that read it.
		createFiles();

		getServer().getPluginManager().registerEvents(new PlayerEvents(this), this);
		getCommand("groups").setExecutor(new GroupsCommand(this));
	}

	/**
	 * @param player The player that changes the world
     * @param oldGroupName is the name of the group of worlds the player is
     * leaving, this is the name of the world if there's no group.
     * @param newGroupName is the name of the group of worlds the player is
     * going, this is the name of the world if there's no group.
     * @param death is true if this change of inventory is caused by the
     * player's death and false in any other case.
	 */
	public void changeInventory(Player player, String oldGroupName, String newGroupName, boolean death) {
		getLogger().info(player.getInventory().getContents().toString());
		// Player files are named by UUID, so each player has one file shared by all groups.
		File playerFile = new File(getDataFolder(), player.getUniqueId().toString() + ".yml");
		FileConfiguration playerConf = getPlayerConf(playerFile, player);
		// Loading happens only after a successful save, so an unreadable file or a failed write
		// leaves the player's current state untouched.
		if(playerConf != null && saveInventory(player, oldGroupName, playerFile, playerConf, death)) {
			loadInventory(player, newGroupName, playerConf, death);
		}
	}

	private void createFiles() {
		createWorldListConfig();
	}

	public File getWorldListFile() {
		return worldListFile;
	}

	public FileConfiguration getWorldList() {
		return worldList;
	}

	private void createWorldListConfig() {
		worldListFile = new File(getDataFolder(), "worlds.yml");
		// saveResource copies the bundled default worlds.yml out of the plugin jar, and mkdirs
		// first makes sure the data folder exists.
		if(!worldListFile.exists()) {
			worldListFile.getParentFile().mkdirs();
			saveResource("worlds.yml", false);
		}

		worldList = new YamlConfiguration();
		try {
			worldList.load(worldListFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the file can't be created, an empty config is returned and every value falls back to its
	 * fresh-start default. If it can't be read, null is returned.
	 */
	private FileConfiguration getPlayerConf(File playerFile, Player player) {
		FileConfiguration playerConf = new YamlConfiguration();
		if(!playerFile.exists()) {
			try {
				playerFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return playerConf;
			}
		}

		try {
			// A newly created empty file loads as an empty config, so a first-time player gets the
			// defaults for every group.
			playerConf.load(playerFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			return null;
		}

		return playerConf;
	}

	private boolean saveInventory(Player player, String groupName, File playerFile, FileConfiguration playerConf, boolean death) {
		try {
			// Keys are nested under the group name; for the group main this writes
			// main.inventory.contents, main.exp and so on. Anything stored earlier for that group
			// is overwritten.
			playerConf.set(groupName + ".inventory.contents", player.getInventory().getContents());
			playerConf.set(groupName + ".inventory.armor", player.getInventory().getArmorContents());
			playerConf.set(groupName + ".enderchest", player.getEnderChest().getContents());
			// On death the saved stats are reset to exp 0, level 0, health 20.0 and hunger 20,
			// while the items and ender chest are saved as they currently are.
			playerConf.set(groupName + ".exp", death ? 0 : player.getExp());
			playerConf.set(groupName + ".level", death ? 0 : player.getLevel());
			playerConf.set(groupName + ".health", death ? 20D : player.getHealth());
			playerConf.set(groupName + ".hunger", death ? 20 : player.getFoodLevel());
			playerConf.save(playerFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void loadInventory(Player player, String groupName, FileConfiguration playerConf, boolean death) {
		restoreInventory(player, groupName, playerConf);
		restoreEnderChest(player, groupName, playerConf);
		player.setHealth(getHealth(groupName, playerConf));
		player.setFoodLevel(getHunger(groupName, playerConf));

		float exp = getExp(groupName, playerConf);
		int level = getLevel(groupName, playerConf);
		// After a death the experience is applied directly. Otherwise it is queued, and a later
		// teleport or move event in PlayerEvents sets it.
		if(death) {
			player.setExp(exp);
			player.setLevel(level);
		} else {
			saveExpForLater(player, exp, level);
		}
	}

	private void saveExpForLater(Player player, float exp, int level) {
		UUID playerId = player.getUniqueId();
		if(experience.containsKey(playerId)) {
			float[] expInfos = experience.get(playerId);
			// Keeps the higher of the queued and new values, comparing the level first and then
			// the progress. A queued {3, 0.9} and a new level 4 with progress 0.1 gives {4, 0.1},
			// while a new level 3 with progress 0.5 leaves {3, 0.9}.
			if(expInfos[0] < level || (expInfos[0] == level && expInfos[1] < exp)) {
				experience.put(playerId, new float[]{ level, exp });
			}
		} else {
			experience.put(playerId, new float[]{ level, exp });
		}
	}

	private void restoreInventory(Player player, String groupName, FileConfiguration playerConf) {
		ItemStack[] content;
		String inventoryPath = groupName + ".inventory";
		// contains checks the parent section, so a group never saved for this player starts with
		// an empty inventory.
		if(!playerConf.contains(inventoryPath)) {
			// Fresh start
			player.getInventory().clear();
		} else {
			// Arrays written by saveInventory come back from YAML as lists, so they are converted
			// back to arrays before being set. Armor is restored before the main contents.
			content = ((List<ItemStack>) playerConf.get(inventoryPath + ".armor")).toArray(new ItemStack[0]);
			player.getInventory().setArmorContents(content);
			content = ((List<ItemStack>) playerConf.get(inventoryPath + ".contents")).toArray(new ItemStack[0]);
			player.getInventory().setContents(content);
		}
	}

	private void restoreEnderChest(Player player, String groupName, FileConfiguration playerConf) {
		ItemStack[] content;
		String enderChestPath = groupName + ".enderchest";
		if(!playerConf.contains(enderChestPath)) {
			// Fresh start
			player.getEnderChest().clear();
		} else {
			content = ((List<ItemStack>) playerConf.get(enderChestPath)).toArray(new ItemStack[0]);
			player.getEnderChest().setContents(content);
		}
	}

	/**
	 * When a value is missing, these getters return 0 exp, level 0, 20 health and 20 hunger, the
	 * same values saveInventory stores on death.
	 */
	private float getExp(String groupName, FileConfiguration playerConf) {
		String expPath = groupName + ".exp";
		if(!playerConf.contains(expPath)) {
			return 0;
		} else {
			return (float) playerConf.getDouble(expPath);
		}
	}

	private int getLevel(String groupName, FileConfiguration playerConf) {
		String levelPath = groupName + ".level";
		if(!playerConf.contains(levelPath)) {
			return 0;
		} else {
			return playerConf.getInt(levelPath);
		}
	}

	private double getHealth(String groupName, FileConfiguration playerConf) {
		String healthPath = groupName + ".health";
		if(!playerConf.contains(healthPath)) {
			return 20;
		} else {
			return playerConf.getDouble(healthPath);
		}
	}

	private int getHunger(String groupName, FileConfiguration playerConf) {
		String hungerPath = groupName + ".hunger";
		if(!playerConf.contains(hungerPath)) {
			return 20;
		} else {
			return playerConf.getInt(hungerPath);
		}
	}
}
