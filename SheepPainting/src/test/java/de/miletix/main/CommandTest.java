/*
 * Checks /sp and its subcommands against the plug-in loaded in a StandIn, matching the exact chat
 * text of each step. Each test starts in a fresh folder with Painter joined at 0 64 0 and no
 * permissions. type returns only what was printed since its previous call, so each assertion sees
 * just its own step.
 */
package de.miletix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /sp and its subcommands, with their permission branches. */
class CommandTest {
	/**
	 * StandIn prefixes each chat line with the receiver's name in brackets and ends it with a
	 * newline.
	 */
	static final String NO_PERMISSION = "[Painter] §7[§8SheepPainting§7] §cYou don´t have the permissions.\n";

	@TempDir
	File folder;
	StandIn s;

	@BeforeEach
	void start() throws Exception {
		s = new StandIn(folder);
		s.type("join Painter 0 64 0");
	}

	@Test
	void withoutPermissionEachCommandAnswersNoPermission() {
		// The loop variable is the assertion message, so a failure names its command.
		for (String command : new String[] {"/sp", "/sp reload", "/sp debug", "/sp radius 3", "/sp tgp", "/sp p"}) {
			assertEquals(NO_PERMISSION, s.type("Painter " + command), command);
		}
	}

	@Test
	void helpGoesToPlayersWithHelpOrAdminAndNothingToTheConsole() {
		s.type("perm Painter SheepPainting.Help");
		String help = s.type("Painter /SheepPainting");
		assertEquals(9, help.split("\n").length, help);
		assertTrue(help.startsWith("[Painter] §f====== §7[§8SheepPainting§7] §f======\n"), help);
		assertTrue(help.endsWith("[Painter] §7toggleparticle §fswitch Particle hide/show.\n"), help);
		s.type("join Admin 100 64 100", "perm Admin SheepPainting.Admin");
		assertEquals(help.replace("[Painter]", "[Admin]"), s.type("Admin /sp"));
		// The console gets no output for either command, not even the denial.
		assertEquals("", s.type("console sp", "console sp reload"));
	}

	@Test
	void reloadReadsConfigYmlAgain() throws Exception {
		s.type("perm Painter SheepPainting.Reload");
		// The German reply proves that reload read config.yml from disk again. This relies on the
		// default file holding the exact text lang: en.
		s.write("config.yml", s.file("config.yml").replace("lang: en", "lang: de"));
		assertEquals("[Painter] §7[§8SheepPainting§7] §7Die Konfiguration wurde neugeladen.\n", s.type("Painter /sp reload"));
	}

	@Test
	void debugDumpsTheSheepColorEntryWhileOn() {
		// Item 351 with data 14 matches the ORANGE SheepColor entry. The dump is printed when the
		// tick paints the nearby sheep.
		s.type("perm Painter SheepPainting.Debug", "perm Painter SheepPainting.User", "hand Painter 351 14 5", "sheep 1 64 1 WHITE");
		assertEquals("[Painter] §7[§8SheepPainting§7] §2The debug mode is now activated\n", s.type("Painter /sp debug"));
		String dump = s.type("tick");
		assertTrue(dump.contains("[Painter] =========== §7[§8SheepPainting§7] ===========\n[Painter] ITEM: 351\n[Painter] DATA: 14\n"
				+ "[Painter] COLOR: ORANGE\n[Painter] RGB_RED: 216\n[Painter] RGB_GREEN: 127\n[Painter] RGB_BLUE: 51\n"
				+ "[Painter] PERMISSION: NONE\n"), dump);
		assertEquals("[Painter] §7[§8SheepPainting§7] §cThe debug mode is now deactivated.\n", s.type("Painter /sp debug"));
		assertFalse(s.type("sheep 2 64 2 WHITE", "tick").contains("ITEM"));
	}

	@Test
	void radiusIsSavedAndEchoedAndWrongInputIsRefused() {
		s.type("perm Painter SheepPainting.Radius", "perm Painter SheepPainting.User", "hand Painter 351 1 5");
		assertEquals("[Painter] §7[§8SheepPainting§7] §2The radius was seet to §f3.\n", s.type("Painter /sp radius 3"));
		assertEquals(3, YamlConfiguration.loadConfiguration(new File(s.data, "config.yml")).getInt("PlayerRadius"));
		// From Painter at 0 64 0, the sheep at distance 3.0 stays white and the one at about 2.83
		// turns red, so the radius edge itself is excluded.
		assertTrue(s.type("sheep 3 64 0 WHITE", "sheep 2 64 2 WHITE", "tick", "look").contains("sheep at 3.0 64.0 0.0, WHITE\nsheep at 2.0 64.0 2.0, RED"));
		assertEquals("[Painter] §7[§8SheepPainting§7] §fthree §cis not a number.\n"
				+ "[Painter] /sp [reload|debug|radius <int>|toggleparticle|particle]\n", s.type("Painter /sp radius three"));
		String wrongCount = "[Painter] §7[§8SheepPainting§7] §cDid you mean, /SheepPainting.\n";
		// A missing and an extra argument each get the hint once.
		assertEquals(wrongCount + wrongCount, s.type("Painter /sp radius", "Painter /sp radius 1 2"));
		assertEquals(3, YamlConfiguration.loadConfiguration(new File(s.data, "config.yml")).getInt("PlayerRadius"));
	}

	@Test
	void toggleParticleHidesTheParticlesFromThatPlayerAlone() {
		s.type("perm Painter SheepPainting.User", "perm Painter SheepPainting.Particle", "hand Painter 351 1 64", "sheep 1 64 1 WHITE",
				"join Watcher 100 64 100", "perm Watcher SheepPainting.Particle");
		assertEquals("[Painter] §7[§8SheepPainting§7] §7The paticels are turned §cOff§7.\n", s.type("Painter /sp tgp"));
		String tick = s.type("tick");
		// Only Painter's particles are hidden; Watcher, far off but allowed to see particles,
		// still gets them.
		assertFalse(tick.contains("[Painter] particles"), tick);
		assertTrue(tick.contains("[Watcher] particles: 5 REDSTONE"), tick);
		assertEquals("[Painter] §7[§8SheepPainting§7] §7The paticels are turned §2On§7.\n", s.type("Painter /sp toggleparticle"));
		assertTrue(s.type("tick").contains("[Painter] particles: 5 REDSTONE"));
	}
}
