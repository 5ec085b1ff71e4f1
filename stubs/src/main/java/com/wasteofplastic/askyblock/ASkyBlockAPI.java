// Stand-in for ASkyBlock's API: islands are rectangles made by a typed line.
package com.wasteofplastic.askyblock;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.StandInPlugin;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ASkyBlockAPI {
	private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

	public static ASkyBlockAPI getInstance() {
		return INSTANCE;
	}

	public boolean playerIsOnIsland(Player player) {
		return getOwner(player.getLocation()) != null;
	}

	/** The island's owner, or null off the islands. */
	public UUID getOwner(Location location) {
		String owner = StandInPlugin.ownerAt("ASkyBlock", location);
		return owner == null ? null : CraftPlayer.uuidOf(owner);
	}
}
