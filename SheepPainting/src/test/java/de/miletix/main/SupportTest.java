/*
 * Checks the area hooks and placeholders. For WorldGuard, PlotSquared and ASkyBlock in turn, a
 * player in an area owned by someone else is told so and paints nothing, while the area's owner
 * and a player outside every area paint. An area line makes a rectangle owned by the named player.
 */
package de.miletix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WorldGuard, PlotSquared, ASkyBlock and PlaceholderAPI. */
class SupportTest {
	@TempDir
	File folder;

	/**
	 * Guest, first online, stands in an area of Owner's, Painter in one of his own, Wanderer outside all;
	 * each holds red dyes by a white sheep.
	 */
	void onlyTheOwnerPaintsInAnArea(String plugin, String deny) throws Exception {
		StandIn s = new StandIn(folder);
		// Owner never joins. Guest joins first, so Guest's denial begins the tick's output.
		s.type("enable " + plugin, "area " + plugin + " 0 0 20 20 Owner", "area " + plugin + " 100 100 120 120 Painter",
				"join Guest 5 64 5", "hand Guest 351 1 5", "sheep 6 64 6 WHITE",
				"join Painter 105 64 105", "hand Painter 351 1 5", "sheep 106 64 106 WHITE",
				"join Wanderer 200 64 200", "hand Wanderer 351 1 5", "sheep 201 64 201 WHITE");
		String tick = s.type("tick");
		assertTrue(tick.startsWith("[Guest] §7[§8SheepPainting§7] §c" + deny + "\n"), tick);
		String look = s.type("look");
		assertTrue(look.contains("sheep at 106.0 64.0 106.0, RED\n") && look.contains("sheep at 201.0 64.0 201.0, RED\n"), look);
		// Guest keeps all five dyes and the sheep stays white.
		assertTrue(look.contains("Guest at 5.0 64.0 5.0, SURVIVAL, holding 5 INK_SACK:1\nsheep at 6.0 64.0 6.0, WHITE\n"), look);
	}

	@Test
	void worldGuardRegions() throws Exception {
		onlyTheOwnerPaintsInAnArea("WorldGuard", "You dont have permissions for the region.");
	}

	@Test
	void plotSquaredPlots() throws Exception {
		onlyTheOwnerPaintsInAnArea("PlotSquared", "You don't have the permissions for this plot.");
	}

	@Test
	void aSkyBlockIslands() throws Exception {
		onlyTheOwnerPaintsInAnArea("ASkyBlock", "You dont have permissions for the Island.");
	}

	@Test
	void placeholdersAreFilledInMessagesAndHelpWhilePlaceholderApiIsEnabled() throws Exception {
		// The seeded language file has its own prefix with %player_name%. %Prefix% and the & codes
		// are filled in by the plug-in itself.
		StandIn s = new StandIn(folder, "lang/en.yml", "Prefix: '&7[%player_name%]'\nNoPermission: '%Prefix% &cno'\nHelp:\n- '&fhelp for %player_name%'\n");
		s.type("join Painter 0 64 0");
		assertEquals("[Painter] §7[%player_name%] §cno\n", s.type("Painter /sp"));
		s.type("enable PlaceholderAPI");
		// Enabling PlaceholderAPI takes effect with no tick typed in between.
		assertEquals("[Painter] §7[Painter] §cno\n", s.type("Painter /sp"));
		assertEquals("[Painter] §fhelp for Painter\n", s.type("perm Painter SheepPainting.Help", "Painter /sp"));
	}
}
