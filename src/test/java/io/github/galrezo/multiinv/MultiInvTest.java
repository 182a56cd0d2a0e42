/*
 * Runs the plugin end to end: start builds a Server on a fresh temporary data folder, which loads
 * and enables the plugin, and tests feed it console lines through dispatch. Tests then check what
 * the console printed and the YAML files left in the folder. All output goes to one shared buffer
 * that console() returns and clears. The fill and show helpers set a known player state and print
 * it, so whole states can be compared across teleports.
 */
package io.github.galrezo.multiinv;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiInvTest {

	@TempDir
	File dataFolder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// A test may call start again to enable the plugin a second time on the same folder.
		server = new Server(dataFolder, new PrintStream(out, true));
	}

	private String console() {
		String text = out.toString();
		out.reset();
		return text;
	}

	private YamlConfiguration read(String name) throws Exception {
		YamlConfiguration conf = new YamlConfiguration();
		conf.load(new File(dataFolder, name));
		return conf;
	}

	private Path worlds() {
		return dataFolder.toPath().resolve("worlds.yml");
	}

	@Test
	void enableCopiesWorldsYmlOnceAndKeepsEdits() throws Exception {
		assertEquals("survival", read("worlds.yml").getString("world_the_end"));
		Files.writeString(worlds(), "world: edited\n");
		// The edit must survive a second enable, so worlds.yml is copied only when it is absent.
		start();
		assertEquals("world: edited\n", Files.readString(worlds()));
	}

	@Test
	void groupsAddThenRemoveSavesTheFile() throws Exception {
		server.dispatch("groups add creative fun");
		assertEquals("Successfully added world creative to group fun.\n", console());
		assertEquals("fun", read("worlds.yml").getString("creative"));
		server.dispatch("groups remove creative");
		assertEquals("Successfully removed world creative from group fun.\n", console());
		assertFalse(read("worlds.yml").contains("creative"));
	}

	@Test
	void groupsRemoveOfAWorldWithNoGroupOrAWrongWordCountLeavesTheFile() throws Exception {
		String before = Files.readString(worlds());
		server.dispatch("groups remove creative");
		assertEquals("World creative has no group.\n", console());
		// Zero, two and four arguments after the command name all get the usage line.
		for(String line : new String[]{ "groups", "groups add creative", "groups add creative fun extra" }) {
			server.dispatch(line);
			assertEquals("/groups add <world> <group> | /groups remove <world>\n", console());
		}
		assertEquals(before, Files.readString(worlds()));
	}

	/**
	 * Differs from a fresh player everywhere: a gap at slot 1, boots in armor slot 1, health 7,
	 * food 5, level 4.
	 */
	private Player fill() {
		Player player = server.getPlayer("alex");
		ItemStack stone = new ItemStack("stone", 3);
		player.getInventory().setContents(new ItemStack[]{ stone, null, new ItemStack("dirt", 5) });
		player.getInventory().setArmorContents(new ItemStack[]{ null, new ItemStack("iron_boots", 1) });
		player.getEnderChest().setContents(new ItemStack[]{ null, null, stone });
		player.setHealth(7);
		player.setFoodLevel(5);
		player.setLevel(4);
		return player;
	}

	private String show() throws Exception {
		server.dispatch("show alex");
		// Removing the world name lets states taken in different worlds compare equal.
		return console().replaceFirst("world: \\w+", "");
	}

	@Test
	void teleportAcrossGroupsSwapsAtOnceButTheLevelAtTheNextMove() throws Exception {
		Player player = fill();
		String filled = show();
		server.dispatch("tp alex creative");
		// The level stays 4 until a move follows the teleport.
		assertEquals(4, player.getLevel());
		server.dispatch("move alex");
		assertEquals(", items: [], armor: [], ender chest: [], level: 0, exp: 0.0, health: 20.0, food: 20\n", show());
		server.dispatch("tp alex world");
		server.dispatch("move alex");
		assertEquals(filled, show());
	}

	public static class Cancel implements Listener {

		/**
		 * Must be public, since registration looks only at public methods.
		 */
		@EventHandler
		public void cancel(PlayerTeleportEvent event) {
			event.setCancelled(true);
		}
	}

	@Test
	void teleportThatFailsOrIsCancelledKeepsEverything() throws Exception {
		Path file = dataFolder.toPath().resolve(fill().getUniqueId() + ".yml");
		String filled = show();
		Files.writeString(file, "[");
		// A player file that does not parse must stop the swap and stay as written.
		server.dispatch("tp alex creative");
		assertEquals("[", Files.readString(file));
		assertEquals(filled, show());
		Files.delete(file);
		Files.delete(worlds());
		// This delete needs an empty folder, so it fails if any other file was written.
		Files.delete(dataFolder.toPath());
		server.dispatch("tp alex world");
		assertEquals(filled, show());
		dataFolder.mkdir();
		server.getPluginManager().registerEvents(new Cancel(), null);
		server.dispatch("tp alex creative");
		assertEquals(filled, show());
	}

	@Test
	void teleportWithinOneGroupKeepsEverything() throws Exception {
		// The test then expects world and creative to share a group.
		server.dispatch("groups add creative survival");
		console();
		fill();
		String filled = show();
		server.dispatch("tp alex creative");
		server.dispatch("move alex");
		assertEquals(filled, show());
	}

	@Test
	void respawnStoresDeathValuesAndSetsTheNewLevelAtOnce() throws Exception {
		Player player = fill();
		server.dispatch("tp alex creative");
		server.dispatch("move alex");
		server.dispatch("xp alex 9");
		server.dispatch("tp alex world");
		// Respawn applies creative's level 9 at once and stores survival as a death leaves it,
		// level 0 and health and hunger 20, not the filled 4, 7 and 5.
		server.dispatch("respawn alex creative");
		assertEquals(9, player.getLevel());
		YamlConfiguration saved = read(player.getUniqueId() + ".yml");
		assertEquals(0, saved.getInt("survival.level"));
		assertEquals(20, saved.getDouble("survival.health"));
		assertEquals(20, saved.getInt("survival.hunger"));
	}
}
