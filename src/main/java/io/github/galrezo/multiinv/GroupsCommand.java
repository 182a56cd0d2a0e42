/*
 * Handles a command that maps a world name to a group name in the plugin's shared world list, or
 * removes that mapping. It then writes the list to its file and reports the result to the sender
 * in colored chat. PlayerEvents reads this same list to decide whether two worlds share an
 * inventory.
 */
package io.github.galrezo.multiinv;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GroupsCommand implements CommandExecutor {

	private MultiInv plugin;

    public GroupsCommand(MultiInv plugin) {
    	this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	// Returning false makes Bukkit show the command's usage. Both forms need at least the verb
    	// and a world name.
    	if(args.length < 2) {
    		return false;
    	}

    	// Any first word other than remove is treated as an add, so the arguments set nether main
    	// map the world nether to the group main.
    	boolean removing = args[0].equalsIgnoreCase("remove");
		String groupName;
		if(removing) {
			if(!plugin.getWorldList().contains(args[1])) {
				sender.spigot().sendMessage(new ComponentBuilder("World ").color(ChatColor.DARK_RED).bold(true)
						.append(args[1]).color(ChatColor.RED)
						.append(" has no group.").color(ChatColor.DARK_RED)
						.create());
				return true;
			}
			groupName = plugin.getWorldList().getString(args[1]);
			plugin.getWorldList().set(args[1], null);
		} else {
			if(args.length != 3) {
				return false;
			}

			plugin.getWorldList().set(args[1], args[2]);
			groupName = args[2];
		}
		
		// The in-memory list is already changed at this point, so a failed write leaves the new
		// mapping active in memory but not on disk.
		try {
			plugin.getWorldList().save(plugin.getWorldListFile());

			sender.spigot().sendMessage(new ComponentBuilder(removing ? "Successfully removed world " : "Successfully added world ").color(ChatColor.DARK_GREEN).bold(true)
					.append(args[1]).color(ChatColor.GREEN)
					.append(removing ? " from group " : " to group ").color(ChatColor.DARK_GREEN)
					.append(groupName).color(ChatColor.GREEN)
					.append(".").color(ChatColor.DARK_GREEN)
					.create());
		} catch (IOException e) {
			e.printStackTrace();
			sender.spigot().sendMessage(new ComponentBuilder("An error occurred").color(ChatColor.DARK_RED).bold(true).create());
		}

		return true;
    }
}
