// Stand-in for PlotSquared's API: plots are rectangles made by a typed line.
package com.intellectualcrafters.plot.api;

import com.intellectualcrafters.plot.object.Plot;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.StandInPlugin;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlotAPI {
	public boolean isInPlot(Player player) {
		return StandInPlugin.ownerAt("PlotSquared", player.getLocation()) != null;
	}

	/** The plot at the location, or null. */
	public Plot getPlot(Location location) {
		String owner = StandInPlugin.ownerAt("PlotSquared", location);
		return owner == null ? null : new Plot(CraftPlayer.uuidOf(owner));
	}
}
