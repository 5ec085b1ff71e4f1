/*
 * Checks the chest menus behind /sp particle. StandIn prints an opened menu as its title and its
 * slots, with runs of alike filler slots merged into ranges. A click line clicks a slot of the
 * player's open menu, and choices are read back from Painter's file under Players.
 */
package de.miletix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The particle menu, its type menu and its form menu. */
class MenuTest {
	/**
	 * Nine slots, with the type button at slot 2 and the form button at slot 6.
	 */
	static final String MAIN = "[Painter] opens \"§8SheepPainting\": 0-1: §8-, 2: §6Particle Type, 3-5: §8-, 6: §6Particle Form, 7-8: §8-\n";
	static final String CLOSE = "[Painter] closes \"§8SheepPainting\"\n";

	@TempDir
	File folder;
	StandIn s;

	/**
	 * Loads Painter's file from disk on each call, so it shows the last save, or null for a
	 * missing key.
	 */
	String saved(String key) {
		return YamlConfiguration.loadConfiguration(new File(s.data, StandIn.playerFile("Painter"))).getString(key);
	}

	@Test
	void particleOpensTheMenuWithItsTwoButtons() throws Exception {
		s = new StandIn(folder);
		s.type("join Painter 0 64 0", "perm Painter SheepPainting.ParticleGui");
		assertEquals(MAIN, s.type("Painter /sp particle"));
		s.type("join User 50 64 50", "perm User SheepPainting.User");
		assertEquals(MAIN.replace("[Painter]", "[User]"), s.type("User /sp p"));
	}

	@Test
	void typeMenuShowsTheEnabledTypesAndSavesTheClickedOne() throws Exception {
		s = new StandIn(folder, "config.yml", "Particle:\n  GUI:\n    Option:\n      ParticleType:\n        Types:\n          REDSTONE: false\n");
		s.type("join Painter 0 64 0", "perm Painter SheepPainting.User", "Painter /sp p");
		String types = s.type("click Painter 2");
		assertTrue(types.startsWith(CLOSE + "[Painter] opens \"§8SheepPainting\": 0: BARRIER, 1: BLOCK_CRACK, "), types);
		assertTrue(types.contains("EXPLOSION_LARGE") && types.endsWith("-51: §8-, 52: §4Clear Type, 53: §4CLOSE\n"), types);
		assertFalse(types.contains("WATER_DROP") || types.contains("CLOUD"), types);
		// A type click saves without closing, so nothing is printed and the menu stays open.
		assertEquals("", s.type("click Painter 1"));
		assertEquals("BLOCK_CRACK", saved("ParticleType"));
		assertEquals(CLOSE + MAIN, s.type("click Painter 53"));
		s.type("click Painter 2");
		// Clear Type closes the menu and removes the saved key.
		assertEquals(CLOSE, s.type("click Painter 52"));
		assertNull(saved("ParticleType"));
	}

	@Test
	void formMenuSavesRotateCircleAndWingsAndTheTypesFollowTheForm() throws Exception {
		s = new StandIn(folder);
		s.type("join Painter 0 64 0", "perm Painter SheepPainting.User", "Painter /sp p", "Painter /sp p");
		assertEquals(CLOSE + "[Painter] opens \"§8SheepPainting\": 0: Rotate, 1: Circle, 2: Wings, 3-6: §8-, 7: §4Clear Form, 8: §4CLOSE\n",
				s.type("click Painter 6"));
		// Slot n saves form n + 1 as a string. The menu stays open, so the loop ends with Wings,
		// form 3, saved.
		for (int slot = 0; slot < 3; slot++) {
			s.type("click Painter " + slot);
			assertEquals(Integer.toString(slot + 1), saved("ParticleForm"));
		}
		assertEquals(CLOSE + MAIN, s.type("click Painter 8"));
		// With Wings saved, the type list differs from the one with no form: WATER_DROP is offered
		// and EXPLOSION_LARGE is not.
		String wingsTypes = s.type("click Painter 2");
		assertTrue(wingsTypes.contains("WATER_DROP"), wingsTypes);
		assertFalse(wingsTypes.contains("EXPLOSION_LARGE") || wingsTypes.contains("SWEEP_ATTACK"), wingsTypes);
		s.type("click Painter 53", "click Painter 6");
		assertEquals(CLOSE, s.type("click Painter 7"));
		assertNull(saved("ParticleForm"));
	}
}
