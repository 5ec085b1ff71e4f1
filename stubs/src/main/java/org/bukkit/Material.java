// Stand-in for Bukkit's Material: the materials the plug-in and its config.yml name, with their
// Minecraft 1.11 numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), BEDROCK(7), NOTE_BLOCK(25), WOOL(35), MOB_SPAWNER(52), SNOW(78), ENCHANTMENT_TABLE(116), ENDER_PORTAL_FRAME(120),
	HOPPER(154), STAINED_GLASS_PANE(160), BARRIER(166), END_ROD(198), STONE_SWORD(272), DIAMOND_SWORD(276), STICK(280),
	SEEDS(295), WHEAT(296), LEATHER_BOOTS(301), WATER_BUCKET(326), LAVA_BUCKET(327), REDSTONE(331), SNOW_BALL(332),
	SLIME_BALL(341), EGG(344), GLOWSTONE_DUST(348), INK_SACK(351), BLAZE_ROD(369), POTION(373), BLAZE_POWDER(377),
	CAULDRON_ITEM(380), FIREBALL(385), ITEM_FRAME(389), NETHER_STAR(399), FIREWORK(401), REDSTONE_COMPARATOR(404),
	EXPLOSIVE_MINECART(407), DRAGONS_BREATH(437), SHIELD(442), ELYTRA(443);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material with that id, or null. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
