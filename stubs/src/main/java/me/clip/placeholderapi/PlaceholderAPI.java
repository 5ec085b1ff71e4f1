// Stand-in for PlaceholderAPI: fills %player_name%.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		// Only %player_name% is filled here, unlike PlaceholderAPI's expansions.
		return text.replace("%player_name%", player.getName());
	}
}
