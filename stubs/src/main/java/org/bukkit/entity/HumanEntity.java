// Stand-in for Bukkit's HumanEntity; the stand-in's humans are all players.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class HumanEntity extends Entity {
	protected HumanEntity(UUID uuid, Location location) {
		super(uuid, location);
	}
}
