// Stand-in for Bukkit's Sheep: its wool colour.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.Location;

public class Sheep extends Entity {
	private DyeColor color;

	public Sheep(Location location, DyeColor color) {
		super(UUID.randomUUID(), location);
		this.color = color;
	}

	public DyeColor getColor() {
		return color;
	}

	public void setColor(DyeColor color) {
		this.color = color;
	}
}
