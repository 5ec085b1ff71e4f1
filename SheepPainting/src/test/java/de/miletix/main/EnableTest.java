/*
 * Checks what enabling and disabling the plug-in leave on disk and in its fields: the default
 * config.yml, user values merged with defaults, the report of supporting plug-ins found, and the
 * language files. Each test builds its own StandIn, writing any seeded files before the plug-in
 * starts.
 */
package de.miletix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Scanner;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable, disable and the language files. */
class EnableTest {
	@TempDir
	File folder;

	@Test
	void enableWritesTheDefaultConfigAndLogsTheFoundPluginsTenTicksLater() throws Exception {
		StandIn s = new StandIn(folder);
		try (Scanner jar = new Scanner(getClass().getClassLoader().getResourceAsStream("config.yml"), "UTF-8")) {
			// The \A delimiter makes the Scanner return the whole resource as one token.
			assertEquals(jar.useDelimiter("\\A").next(), s.file("config.yml"));
		}
		// Nine ticks are not enough: the support report appears only on the tenth tick after
		// startup.
		assertFalse(s.type("enable WorldGuard", "enable ASkyBlock", "tick 9").contains("Support"));
		String log = s.type("tick 1");
		assertTrue(log.contains("[INFO] [SheepPainting] ##############[ Loaded SheepPainting Support ]##############"), log);
		assertTrue(log.contains("   - WorldGuard found!") && log.contains("   - ASkyBlock found!"), log);
		assertFalse(log.contains("PlotSquared found") || log.contains("PlaceHolderAPI found"), log);
	}

	@Test
	void enableAddsTheMissingKeysAndKeepsTheUsersValues() throws Exception {
		// Only two values are seeded, so the rest must come from the defaults while the user's 9
		// and 3 survive.
		StandIn s = new StandIn(folder, "config.yml", "PlayerRadius: 9\nParticle:\n  DefaultForm: 3\n");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(s.data, "config.yml"));
		assertEquals(9, saved.getInt("PlayerRadius"));
		assertEquals(3, saved.getInt("Particle.DefaultForm"));
		assertEquals("REDSTONE", saved.getString("Particle.DefaultType"));
		assertEquals("en", saved.getString("lang"));
		assertEquals(15, saved.getStringList("SheepColor").size());
	}

	@Test
	void disableClearsTheFoundPluginFlags() throws Exception {
		StandIn s = new StandIn(folder);
		s.type("enable WorldGuard", "enable PlotSquared", "enable PlaceholderAPI", "enable ASkyBlock", "tick 10");
		assertTrue(s.main.WorldGuard && s.main.PlotSquared && s.main.placeholders && s.main.ASkyblock);
		// Stopping the server disables the plug-in, which resets all four flags.
		s.server.stop();
		assertFalse(s.main.WorldGuard || s.main.PlotSquared || s.main.placeholders || s.main.ASkyblock);
	}

	@Test
	void languageFilesAreWrittenAndTheChosenOneAnswers() throws Exception {
		StandIn s = new StandIn(folder, "config.yml", "lang: de\n");
		s.type("join Painter 0 64 0");
		assertEquals("[Painter] §7[§8SheepPainting§7] §cDu hast keine Berechtigung.\n", s.type("Painter /sp"));
		assertTrue(s.file("lang/en.yml").contains("You don´t have the permissions."));
		s.write("config.yml", "lang: fr\n");
		s.type("op Painter", "Painter /sp reload");
		assertEquals(YamlConfiguration.loadConfiguration(new File(s.data, "lang/en.yml")).getKeys(true),
				YamlConfiguration.loadConfiguration(new File(s.data, "lang/fr.yml")).getKeys(true));
		assertTrue(s.file("lang/fr.yml").contains("The configuration is reloded."));
		assertTrue(s.type("Painter /sp").contains("[Painter] §f====== §7[§8SheepPainting§7] §f======\n[Painter] §7/SheepPainting §for §7/sp.\n"));
	}
}
