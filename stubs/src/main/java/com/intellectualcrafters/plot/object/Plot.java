// Stand-in for PlotSquared's plot: its owner.
package com.intellectualcrafters.plot.object;

import java.util.UUID;

public class Plot {
	private final UUID owner;

	public Plot(UUID owner) {
		this.owner = owner;
	}

	public boolean isOwner(UUID uuid) {
		return owner.equals(uuid);
	}
}
