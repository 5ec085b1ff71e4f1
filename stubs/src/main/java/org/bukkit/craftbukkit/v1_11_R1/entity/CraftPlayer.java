// Stand-in for CraftBukkit's player: every online player is one, with an offline-style UUID.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String name, Location location) {
		super(name, uuidOf(name), location);
	}

	public static UUID uuidOf(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
