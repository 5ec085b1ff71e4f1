/*
 * Checks what a tick does for a player holding a dye. Sheep near them are coloured at one dye each
 * and counted in their player file, up to the cap of their Perma permissions. Reward commands run
 * as the console and particles are sent. A look line prints each player's place, game mode and
 * held stack, and each sheep's place and colour.
 */
package de.miletix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.Packet;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Painting, its limit, the reward commands and the particles. */
class PaintingTest {
	static final String LIMIT = "[Painter] §7[§8SheepPainting§7] §cYou´ve reached the maximum number to colorize, Your Maximum is §f";

	@TempDir
	File folder;
	StandIn s;

	/** Painter at 0 64 0 with SheepPainting.User, holding five red dyes. */
	void painter(String... files) throws Exception {
		s = new StandIn(folder, files);
		// Item 351 with data 1, shown as INK_SACK:1, paints RED.
		s.type("join Painter 0 64 0", "perm Painter SheepPainting.User", "hand Painter 351 1 5");
	}

	int counter() {
		return s.main.sp.getInt(s.server.players.get("Painter"), "Counter");
	}

	@Test
	void paintsTheSheepInRadiusUsingOneDyeEachAndCountsThem() throws Exception {
		painter();
		// With the default radius, the sheep at about 1.41 is painted and the one at 5 is not,
		// costing one dye.
		String look = s.type("sheep 1 64 1 WHITE", "sheep 5 64 0 WHITE", "tick", "look");
		assertTrue(look.contains("holding 4 INK_SACK:1\nsheep at 1.0 64.0 1.0, RED\nsheep at 5.0 64.0 0.0, WHITE\n"), look);
		assertEquals(1, counter());
		// Two ticks spend only one dye: a sheep already red costs nothing and adds no count.
		look = s.type("sheep 2 64 2 BLUE", "tick 2", "look");
		assertTrue(look.contains("holding 3 INK_SACK:1\nsheep at 1.0 64.0 1.0, RED\nsheep at 5.0 64.0 0.0, WHITE\nsheep at 2.0 64.0 2.0, RED\n"), look);
		assertEquals(2, counter());
	}

	@Test
	void aSheepOfTheDyesColourIsLeftAloneAndCostsNothing() throws Exception {
		painter();
		assertTrue(s.type("sheep 1 64 1 RED", "tick 3", "look").contains("holding 5 INK_SACK:1\nsheep at 1.0 64.0 1.0, RED\n"));
		assertEquals(0, counter());
		assertTrue(s.type("sheep 2 64 2 ORANGE", "tick", "look").contains("holding 4 INK_SACK:1\nsheep at 1.0 64.0 1.0, RED\nsheep at 2.0 64.0 2.0, RED\n"));
	}

	@Test
	void creativeKeepsTheStackAndSpectatorPaintsNothing() throws Exception {
		painter();
		assertTrue(s.type("mode Painter SPECTATOR", "sheep 1 64 1 WHITE", "tick 2", "look").contains("holding 5 INK_SACK:1\nsheep at 1.0 64.0 1.0, WHITE\n"));
		// Creative paints and counts but keeps all five dyes; spectator painted nothing.
		assertTrue(s.type("mode Painter CREATIVE", "tick", "look").contains("holding 5 INK_SACK:1\nsheep at 1.0 64.0 1.0, RED\n"));
		assertEquals(1, counter());
	}

	@Test
	void theLastDyeEmptiesTheHand() throws Exception {
		painter();
		// The last dye leaves the hand as AIR.
		assertTrue(s.type("hand Painter 351 1 1", "sheep 1 64 1 WHITE", "tick 2", "look").contains("holding 0 AIR:0\nsheep at 1.0 64.0 1.0, RED\n"));
	}

	@Test
	void anEntryWithAPermissionPaintsOnlyForItsHolders() throws Exception {
		// The only colour entry requires Paint.Red, so nothing is painted until Painter holds it.
		painter("config.yml", "SheepColor:\n- '351:1:RED:255:0:0:Paint.Red'\n");
		assertTrue(s.type("sheep 1 64 1 WHITE", "tick 2", "look").contains("sheep at 1.0 64.0 1.0, WHITE"));
		assertTrue(s.type("perm Painter Paint.Red", "tick", "look").contains("sheep at 1.0 64.0 1.0, RED"));
	}

	@Test
	void anotherPlayerWithinTheRadiusStopsThePainting() throws Exception {
		painter();
		// Other, with no dye, stands near the sheep at 1 64 1 and keeps it white, while Far,
		// alone, paints its own.
		String look = s.type("join Other 2 64 2", "sheep 1 64 1 WHITE", "join Far 100 64 100", "hand Far 351 1 5", "sheep 101 64 101 WHITE", "tick 2", "look");
		assertTrue(look.contains("sheep at 1.0 64.0 1.0, WHITE\n") && look.contains("sheep at 101.0 64.0 101.0, RED\n"), look);
	}

	@Test
	void theHighestPermaPermissionCapsTheCounterExceptForOperators() throws Exception {
		painter(StandIn.playerFile("Painter"), "Counter: 2\n");
		// Painter starts at Counter 2, so Perma.2 refuses at once. Adding Perma.3 lifts the cap to
		// the highest held, and an operator paints past it.
		assertEquals(LIMIT + "2§c.\n", s.type("perm Painter SheepPainting.Perma.2", "sheep 1 64 1 WHITE", "tick"));
		assertTrue(s.type("perm Painter SheepPainting.Perma.3", "tick", "look").contains("sheep at 1.0 64.0 1.0, RED"));
		assertEquals(LIMIT + "3§c.\n", s.type("sheep 2 64 2 WHITE", "tick"));
		assertTrue(s.type("op Painter", "tick", "look").contains("sheep at 2.0 64.0 2.0, RED"));
		assertEquals(4, counter());
	}

	@Test
	void eachPainterInATickHasTheirOwnCountAndCapAndARefusalStopsOnlyThem() throws Exception {
		painter(StandIn.playerFile("Other"), "Counter: 7\n");
		s.type("perm Painter SheepPainting.Perma.3", "join Other 100 64 100", "perm Other SheepPainting.User", "hand Other 351 4 3",
				"sheep 1 64 1 WHITE", "sheep 2 64 -2 WHITE", "sheep 101 64 101 WHITE");
		// The default config's reward command runs once per painter, with that painter's count for
		// the tick.
		assertEquals("[console] ran: say Painter painted 2 sheep\n[console] ran: say Other painted 1 sheep\n", s.type("tick"));
		assertEquals(2, counter());
		// Painter, at 2 of 3, paints one sheep, is refused at the next and runs no reward command.
		// Other, with no Perma cap, paints and is rewarded as before.
		assertEquals(LIMIT + "3§c.\n[console] ran: say Other painted 1 sheep\n", s.type("sheep 3 64 3 WHITE", "sheep -3 64 3 WHITE", "sheep 102 64 102 WHITE", "tick"));
		String look = s.type("look");
		assertTrue(look.contains("holding 2 INK_SACK:1\nOther at 100.0 64.0 100.0, SURVIVAL, holding 1 INK_SACK:4\n"), look);
		assertEquals(3, counter());
	}

	@Test
	void rewardCommandsRunAsTheConsoleForTheirPermission() throws Exception {
		// Each entry is a command, a colon and the permission it needs, NONE for all;
		// %player_name% is filled by PlaceholderAPI.
		painter("config.yml", "Command:\n- 'say %Player% painted %i% sheep:NONE'\n- 'say %player_name% earned:Reward.Get'\n");
		s.type("enable PlaceholderAPI");
		assertEquals("[console] ran: say Painter painted 1 sheep\n", s.type("sheep 1 64 1 WHITE", "tick"));
		assertEquals("", s.type("tick"));
		assertEquals("[console] ran: say Painter painted 1 sheep\n[console] ran: say Painter earned\n",
				s.type("perm Painter Reward.Get", "sheep 2 64 2 WHITE", "tick"));
	}

	@Test
	void particlesShowThePlayersFormAndTypeToThoseAllowedToSeeThem() throws Exception {
		painter();
		s.type("perm Painter SheepPainting.Particle", "join Watcher 100 64 100", "perm Watcher SheepPainting.Particle", "join Blind 200 64 200",
				"sheep 1 64 1 WHITE");
		String tick = s.type("tick");
		// Five particles of the default form go to each player allowed to see them, Watcher though
		// far off, and none go to Blind.
		assertTrue(tick.contains("[Painter] particles: 5 REDSTONE\n[Watcher] particles: 5 REDSTONE\n"), tick);
		assertFalse(tick.contains("[Blind]"), tick);
		// The next tick reads the edited file: form 2 sends 20 particles and form 3 sends 198.
		s.write(StandIn.playerFile("Painter"), "ParticleType: HEART\nParticleForm: '2'\n");
		assertTrue(s.type("tick").contains("[Painter] particles: 20 HEART\n"));
		s.write(StandIn.playerFile("Painter"), "ParticleType: HEART\nParticleForm: '3'\n");
		assertTrue(s.type("tick").contains("[Painter] particles: 198 HEART\n"));
	}

	@Test
	void theRotateFormStaysAroundItsPlaceWhenItsTurnStartsAgain() throws Exception {
		painter();
		CraftPlayer p = s.server.players.get("Painter");
		s.type("perm Painter SheepPainting.Particle");
		for (int call = 0; call < 120; call++) {
			// No tick is typed in this loop, so sent gathers the packets of all 120 calls, each
			// checked against Painter's column at x 0, z 0.
			s.main.PM.CircularEffect(p, p.getLocation(), 255, 0, 0, EnumParticle.REDSTONE, true);
		}
		for (Packet packet : p.getHandle().playerConnection.sent) {
			PacketPlayOutWorldParticles particle = (PacketPlayOutWorldParticles) packet;
			assertTrue(Math.hypot(particle.x, particle.z) < 1.26, particle.x + " " + particle.z);
		}
	}
}
