// Stand-in for Bukkit's GameMode: the four modes only.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
