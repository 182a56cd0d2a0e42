// Stand-in for the Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console;
	private final JavaPlugin plugin;

	public Server(File dataFolder, PrintStream out) throws Exception {
		console = new CommandSender(out);
		plugin = JavaPlugin.load(this, dataFolder);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		// Unknown names create a world here, unlike Bukkit, which returns null for a world that is
		// not loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	public Player getPlayer(String name) {
		// Unknown names create a player here, while Bukkit returns null when no such player is
		// online.
		return players.computeIfAbsent(name, key -> new Player(key, new Location(getWorld("world"))));
	}

	public void dispatch(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if(command != null) {
			command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch(words[0]) {
			case "tp" -> {
				Location location = new Location(getWorld(words[2]));
				PlayerTeleportEvent event = new PlayerTeleportEvent(player, player.getLocation(), location);
				// The event is fired here and Player.teleport only sets the location, whereas in
				// Bukkit teleport itself fires it.
				pluginManager.callEvent(event);
				if(!event.isCancelled()) {
					player.teleport(location);
				}
			}
			case "respawn" -> {
				Location location = new Location(getWorld(words[2]));
				pluginManager.callEvent(new PlayerRespawnEvent(player, location));
				player.teleport(location);
			}
			case "move" -> pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), player.getLocation()));
			case "give" -> {
				ItemStack[] contents = player.getInventory().getContents();
				contents[Arrays.asList(contents).indexOf(null)] = new ItemStack(words[2], Integer.parseInt(words[3]));
				player.getInventory().setContents(contents);
			}
			case "xp" -> player.setLevel(Integer.parseInt(words[2]));
			case "show" -> console.sendMessage("world: " + player.getLocation().getWorld().getName()
					+ ", items: " + slots(player.getInventory().getContents())
					+ ", armor: " + slots(player.getInventory().getArmorContents())
					+ ", ender chest: " + slots(player.getEnderChest().getContents())
					+ ", level: " + player.getLevel() + ", exp: " + player.getExp()
					+ ", health: " + player.getHealth() + ", food: " + player.getFoodLevel());
			default -> console.sendMessage("Unknown command.");
		}
	}

	private static String slots(ItemStack[] items) {
		return IntStream.range(0, items.length).filter(i -> items[i] != null).mapToObj(i -> i + "=" + items[i]).toList().toString();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server/plugins/MultiInv"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ) {
			try {
				server.dispatch(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
