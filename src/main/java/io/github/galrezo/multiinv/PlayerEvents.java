/*
 * Watches teleports and respawns to catch a player moving between worlds. It resolves each world
 * to its group through the world list and asks MultiInv to swap the stored state when the groups
 * differ. Teleport and move events also hand back any experience MultiInv queued, removing the
 * entry so it is applied only once.
 */
package io.github.galrezo.multiinv;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerEvents implements Listener {

	private MultiInv plugin;

	public PlayerEvents(MultiInv plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		UUID playerId = player.getUniqueId();
		// Queued experience from an earlier change is applied before this teleport is checked, so
		// it is settled before the current state gets saved.
		if(plugin.experience.containsKey(playerId)) {
			giveExpBack(player, plugin.experience.remove(playerId));
		}

		World from = event.getFrom().getWorld();
		World to = event.getTo().getWorld();
		// Worlds are compared by reference. HIGHEST priority runs late, so cancellations made by
		// most other listeners are already visible here.
		if(from != to && !event.isCancelled()) {
			changeWorld(from, to, player, false);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		World from = event.getPlayer().getLocation().getWorld();
		World to = event.getRespawnLocation().getWorld();
		if(from != to) {
			// Passing true as death makes MultiInv reset the saved stats and apply the new group's
			// experience at once.
			changeWorld(from, to, event.getPlayer(), true);
		}
	}

	private void changeWorld(World from, World to, Player player, boolean death) {
		String oldGroupName = from.getName();
		// A world with no entry is its own group. If worlds a and b are both mapped to g, both
		// resolve to g and the swap is skipped.
		if(plugin.getWorldList().contains(oldGroupName)) {
			oldGroupName = plugin.getWorldList().getString(oldGroupName);
		}

		String newGroupName = to.getName();
		if(plugin.getWorldList().contains(newGroupName)) {
			newGroupName = plugin.getWorldList().getString(newGroupName);
		}

		if(oldGroupName.equals(newGroupName)) {
			return;
		}

		plugin.changeInventory(player, oldGroupName, newGroupName, death);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		UUID playerId = player.getUniqueId();
		if(plugin.experience.containsKey(playerId)) {
			giveExpBack(player, plugin.experience.remove(playerId));
		}
	}

	private void giveExpBack(Player player, float[] expInfo) {
		player.setLevel((int) expInfo[0]);
		player.setExp(expInfo[1]);
	}
}
