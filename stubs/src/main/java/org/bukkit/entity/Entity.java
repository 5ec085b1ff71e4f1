// Stand-in for Bukkit's Entity: a place and a unique id.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
	private final UUID uuid;
	private Location location;

	protected Entity(UUID uuid, Location location) {
		this.uuid = uuid;
		this.location = location;
	}

	/** A copy, as Bukkit gives. */
	public Location getLocation() {
		return location.clone();
	}

	public UUID getUniqueId() {
		return uuid;
	}
}
