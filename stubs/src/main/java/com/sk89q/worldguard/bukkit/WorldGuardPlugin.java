// Stand-in for WorldGuard: regions are rectangles made by a typed line.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.StandInPlugin;
import org.bukkit.entity.Player;

public class WorldGuardPlugin extends StandInPlugin {
	/** False inside a region that the player does not own. */
	public boolean canBuild(Player player, Location location) {
		String owner = ownerAt(location);
		return owner == null || owner.equals(player.getName());
	}
}
