/*
 * Builds three chest menus for choosing a player's particle settings and handles clicks in all of
 * them. createGUI opens a main menu with two configured option items. Clicking those in onClick
 * swaps to ParticleSelection (particle types filtered by the stored form) or FormSelection
 * (Rotate, Circle, Wings). onClick writes each choice through plugin.sp under the keys
 * ParticleType and ParticleForm, and the saved form decides which types ParticleSelection lists on
 * its next open. All three menus use the same configured title, which is how onClick recognises
 * them, and every option item is placed through CreateSlot.
 */
package de.miletix.Inventory;

import de.miletix.main.LangManager;
import de.miletix.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;

/**
 * Keeps no per-player state of its own: every menu is rebuilt from the config and plugin.sp on
 * each call, so config edits show up the next time a menu opens.
 */
public class ParticleGui implements Listener {
	public Main plugin;
	LangManager LM = new LangManager(plugin);
	/**
	 * Constructing this both stores the plugin and registers onClick with the server, so one
	 * instance per plugin is enough to serve every player's menus.
	 */
	public ParticleGui(Main plugin) {
		this.plugin = plugin;

		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(this, plugin);
		}
	/**
	 * Builds the six-row particle type menu; the entries offered depend on the player's stored
	 * ParticleForm and on a per-type boolean flag in the config.
	 */
	public Inventory ParticleSelection(HumanEntity player) {
		// The cast throws ClassCastException if the entity is not a Player, so callers must pass a
		// player.
		Player p = (Player) player;
		String msgp = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.InventoryName"), null);
		// The filler item is looked up by the numeric id stored in Particle.GUI.PlaceholderItem.
		ItemStack empty = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("Particle.GUI.PlaceholderItem")));
		ItemMeta saveMeta = empty.getItemMeta();
		String msgD = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.PlaceholderDisplay"), null);
		// The placeholder name first goes through ConvertColorString and then has '&' colour codes
		// translated.
		saveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', msgD));
		empty.setItemMeta(saveMeta);
		// 54 slots is six rows; the fixed Clear and Close buttons below rely on slots 52 and 53
		// existing.
		int size = 54;
		Inventory editor = Bukkit.createInventory(null, size, msgp);
		// Every slot starts with the same placeholder stack so unused slots show filler; later
		// setItem calls overwrite individual slots.
		for (int i = 0; i < editor.getSize(); i++) {
			editor.setItem(i, empty);
		}
		int form = 1;
		// With no saved form the config default Particle.DefaultForm applies; the initial value of
		// 1 is always replaced by one of the two branches.
		if (plugin.sp.get(p, "ParticleForm") == null) {
			form = plugin.getConfig().getInt("Particle.DefaultForm");
		}else {
			// The stored form is kept as a string; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			form = Integer.valueOf(plugin.sp.get(p, "ParticleForm"));			
		}
		// s is the next free slot. Each shown entry takes it and increments it, so entries pack
		// from slot 0 in listing order with no gaps. Example: form 3 with REDSTONE off and BARRIER
		// and BLOCK_CRACK on puts BARRIER in slot 0 and BLOCK_CRACK in slot 1.
		int s = 0;	
		// An entry shows only when the form matches and its config flag is true; Bukkit's
		// getBoolean yields false for a missing key, which hides the entry.
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.REDSTONE")) {
			CreateSlot(p, Material.REDSTONE, "REDSTONE", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.BARRIER")) {
			CreateSlot(p, Material.BARRIER, "BARRIER", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.BLOCK_CRACK")) {
			CreateSlot(p, Material.SEEDS, "BLOCK_CRACK", editor, s);
			s++;
		}
		// Entries guarded by form == 99 appear only when the stored or default form is exactly 99;
		// onClick itself only ever saves forms 1, 2 or 3.
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.CLOUD")) {
			CreateSlot(p, Material.WOOL, "CLOUD", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.CRIT")) {
			CreateSlot(p, Material.STONE_SWORD, "CRIT", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.CRIT_MAGIC")) {
			CreateSlot(p, Material.BLAZE_ROD, "CRIT_MAGIC", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.DAMAGE_INDICATOR")) {
			CreateSlot(p, Material.SHIELD, "DAMAGE_INDICATOR", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.DRAGON_BREATH")) {
			CreateSlot(p, Material.DRAGONS_BREATH, "DRAGON_BREATH", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.DRIP_LAVA")) {
			CreateSlot(p, Material.LAVA_BUCKET, "DRIP_LAVA", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.DRIP_WATER")) {
			CreateSlot(p, Material.WATER_BUCKET, "DRIP_WATER", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.ENCHANTMENT_TABLE")) {
			CreateSlot(p, Material.ENCHANTMENT_TABLE, "ENCHANTMENT_TABLE", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.END_ROD")) {
			CreateSlot(p, Material.END_ROD, "END_ROD", editor, s);
			s++;
		}
		// EXPLOSION_HUGE is offered only for form 2.
		if (form == 2 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.EXPLOSION_HUGE")) {
			CreateSlot(p, Material.EXPLOSIVE_MINECART, "EXPLOSION_HUGE", editor, s);
			s++;
		}
		// Offered for forms 1 and 2 but not 3, like MOB_APPEARANCE and SWEEP_ATTACK below.
		if ((form == 1 || form == 2) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.EXPLOSION_LARGE")) {
			CreateSlot(p, Material.EXPLOSIVE_MINECART, "EXPLOSION_LARGE", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.EXPLOSION_NORMAL")) {
			CreateSlot(p, Material.EXPLOSIVE_MINECART, "EXPLOSION_NORMAL", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.FALLING_DUST")) {
			CreateSlot(p, Material.GLOWSTONE_DUST, "FALLING_DUST", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.FIREWORKS_SPARK")) {
			CreateSlot(p, Material.FIREWORK, "FIREWORKS_SPARK", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.FLAME")) {
			CreateSlot(p, Material.FIREBALL, "FLAME", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.FOOTSTEP")) {
			CreateSlot(p, Material.LEATHER_BOOTS, "FOOTSTEP", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.HEART")) {
			CreateSlot(p, Material.WHEAT, "HEART", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.ITEM_TAKE")) {
			CreateSlot(p, Material.ITEM_FRAME, "ITEM_TAKE", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.LAVA")) {
			CreateSlot(p, Material.LAVA_BUCKET, "LAVA", editor, s);
			s++;
		}
		if ((form == 1 || form == 2) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.MOB_APPEARANCE")) {
			CreateSlot(p, Material.MOB_SPAWNER, "MOB_APPEARANCE", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.NOTE")) {
			CreateSlot(p, Material.NOTE_BLOCK, "NOTE", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.PORTAL")) {
			CreateSlot(p, Material.ENDER_PORTAL_FRAME, "PORTAL", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SLIME")) {
			CreateSlot(p, Material.SLIME_BALL, "SLIME", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SMOKE_LARGE")) {
			CreateSlot(p, Material.FIREBALL, "SMOKE_LARGE", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SMOKE_NORMAL")) {
			CreateSlot(p, Material.FIREBALL, "SMOKE_NORMAL", editor, s);
			s++;
		}
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SNOW_SHOVEL")) {
			CreateSlot(p, Material.SNOW_BALL, "SNOW_SHOVEL", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SNOWBALL")) {
			CreateSlot(p, Material.SNOW, "SNOWBALL", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SPELL")) {
			CreateSlot(p, Material.POTION, "SPELL", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SPELL_INSTANT")) {
			CreateSlot(p, Material.POTION, "SPELL_INSTANT", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SPELL_MOB")) {
			CreateSlot(p, Material.MOB_SPAWNER, "SPELL_MOB", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SPELL_MOB_AMBIENT")) {
			CreateSlot(p, Material.MOB_SPAWNER, "SPELL_MOB_AMBIENT", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SPELL_WITCH")) {
			CreateSlot(p, Material.STICK, "SPELL_WITCH", editor, s);
			s++;
		}
		if ((form == 1 || form == 2) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.SWEEP_ATTACK")) {
			CreateSlot(p, Material.DIAMOND_SWORD, "SWEEP_ATTACK", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.TOWN_AURA")) {
			CreateSlot(p, Material.CAULDRON_ITEM, "TOWN_AURA", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.VILLAGER_ANGRY")) {
			CreateSlot(p, Material.EGG, "VILLAGER_ANGRY", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.WATER_BUBBLE")) {
			CreateSlot(p, Material.WATER_BUCKET, "WATER_BUBBLE", editor, s);
			s++;
		}
		// WATER_DROP is the one entry offered for forms 2 and 3 but not 1.
		if ((form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.WATER_DROP")) {
			CreateSlot(p, Material.WATER_BUCKET, "WATER_DROP", editor, s);
			s++;
		}
		// This name is not in onClick's list of recognised types, so clicking it stores nothing
		// and the click is only cancelled.
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.WALAVA_BUCKETROP")) {
			CreateSlot(p, Material.WATER_BUCKET, "WALAVA_BUCKETROP", editor, s);
			s++;
		}
		if ((form == 1 || form == 2 || form == 3) && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.WATER_SPLASH")) {
			CreateSlot(p, Material.WATER_BUCKET, "WATER_SPLASH", editor, s);
			s++;
		}
		// As the last entry it does not advance s, since no later entry needs the next slot.
		if (form == 99 && plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleType.Types.WATER_WAKE")) {
			CreateSlot(p, Material.WATER_BUCKET, "WATER_WAKE", editor, s);
		}
		// The fixed buttons are written after the type list, so they replace any type that was
		// packed into slot 52 or 53.
		CreateSlot(p, Material.BEDROCK, "&4Clear Type", editor, 52);
		CreateSlot(p, Material.BARRIER, "&4CLOSE", editor, 53);
		return editor;
	}
	/**
	 * Builds the one-row form menu: enabled forms pack from slot 0 in the order Rotate, Circle,
	 * Wings, and slots 7 and 8 always hold Clear Form and CLOSE.
	 */
	public Inventory FormSelection(HumanEntity player) {
		Player p = (Player) player;
		String msgp = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.InventoryName"), null);
		ItemStack empty = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("Particle.GUI.PlaceholderItem")));
		ItemMeta saveMeta = empty.getItemMeta();
		String msgD = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.PlaceholderDisplay"), null);
		saveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', msgD));
		empty.setItemMeta(saveMeta);
		int size = 9;
		Inventory editor = Bukkit.createInventory(null, size, msgp);
		for (int i = 0; i < editor.getSize(); i++) {
			editor.setItem(i, empty);
		}
		int s = 0;		
		// Each form is shown only if its ParticleForm.Types flag is true; with all three off the
		// row holds just filler and the two fixed buttons.
		if (plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleForm.Types.Rotate")) {
			CreateSlot(p, Material.REDSTONE_COMPARATOR, "Rotate", editor, s);
			s++;
		}
		if (plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleForm.Types.Circle")) {
			CreateSlot(p, Material.HOPPER, "Circle", editor, s);
			s++;
		}
		if (plugin.getConfig().getBoolean("Particle.GUI.Option.ParticleForm.Types.Wings")) {
			CreateSlot(p, Material.ELYTRA, "Wings", editor, s);
			s++;
		}
		CreateSlot(p, Material.BEDROCK, "&4Clear Form", editor, 7);
		CreateSlot(p, Material.BARRIER, "&4CLOSE", editor, 8);
		return editor;		
	}
	
	/**
	 * HIGHEST priority runs this after lower-priority listeners, and ignoreCancelled skips clicks
	 * that another listener has already cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onClick(InventoryClickEvent e) {
		// Assumes only players click inventories; another HumanEntity would fail the cast.
		Player p = (Player) e.getWhoClicked();
		Inventory editor = e.getInventory();
		String msgp = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.InventoryName"), null);
		// All three menus are recognised only by a case-insensitive match against the configured
		// title, so any inventory with that title is handled here too.
		if (editor.getTitle() != null) {
			if (editor.getName().equalsIgnoreCase(msgp)) {
				if (e.getCurrentItem() != null) {
					// Only items with a display name are acted on. Placeholders have one as well,
					// so clicking filler reaches the final else and is cancelled.
					if (e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName()) {
						String clicked = e.getCurrentItem().getItemMeta().getDisplayName();					
						// The clicked display name is matched case-insensitively against the known
						// type names, and the name as displayed is what gets saved as
						// ParticleType.
						if (clicked.equalsIgnoreCase("REDSTONE") || clicked.equalsIgnoreCase("BARRIER") || clicked.equalsIgnoreCase("BLOCK_CRACK") || clicked.equalsIgnoreCase("CLOUD") || clicked.equalsIgnoreCase("CRIT") || clicked.equalsIgnoreCase("CRIT_MAGIC") || clicked.equalsIgnoreCase("DAMAGE_INDICATOR") || clicked.equalsIgnoreCase("DRAGON_BREATH") || clicked.equalsIgnoreCase("DRIP_LAVA") || clicked.equalsIgnoreCase("DRIP_WATER") || clicked.equalsIgnoreCase("ENCHANTMENT_TABLE") || clicked.equalsIgnoreCase("END_ROD") || clicked.equalsIgnoreCase("EXPLOSION_HUGE") || clicked.equalsIgnoreCase("EXPLOSION_LARGE") || clicked.equalsIgnoreCase("EXPLOSION_NORMAL") || clicked.equalsIgnoreCase("FALLING_DUST") || clicked.equalsIgnoreCase("FIREWORKS_SPARK") || clicked.equalsIgnoreCase("FLAME") || clicked.equalsIgnoreCase("FOOTSTEP") || clicked.equalsIgnoreCase("HEART") || clicked.equalsIgnoreCase("ITEM_TAKE") || clicked.equalsIgnoreCase("LAVA") || clicked.equalsIgnoreCase("MOB_APPEARANCE") || clicked.equalsIgnoreCase("NOTE") || clicked.equalsIgnoreCase("PORTAL") || clicked.equalsIgnoreCase("SLIME") || clicked.equalsIgnoreCase("SMOKE_LARGE") || clicked.equalsIgnoreCase("SMOKE_NORMAL") || clicked.equalsIgnoreCase("SNOW_SHOVEL") || clicked.equalsIgnoreCase("SNOWBALL") || clicked.equalsIgnoreCase("SPELL") || clicked.equalsIgnoreCase("SPELL_INSTANT") || clicked.equalsIgnoreCase("SPELL_MOB") || clicked.equalsIgnoreCase("SPELL_MOB_AMBIENT") || clicked.equalsIgnoreCase("SPELL_WITCH") || clicked.equalsIgnoreCase("SWEEP_ATTACK") || clicked.equalsIgnoreCase("TOWN_AURA") || clicked.equalsIgnoreCase("VILLAGER_ANGRY") || clicked.equalsIgnoreCase("WATER_BUBBLE") || clicked.equalsIgnoreCase("WATER_DROP") || clicked.equalsIgnoreCase("WATER_SPLASH") || clicked.equalsIgnoreCase("WATER_WAKE")) {
							plugin.sp.Save(p, "ParticleType", clicked);
							e.setCancelled(true);
						}
						
						// The option item labels come from the same config keys and the same
						// ConvertColorString call used by createGUI, so they compare equal; the
						// main menu is swapped for the type submenu.
						if (clicked.equalsIgnoreCase(plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.Option.ParticleType.Name"), null))) {
							p.closeInventory();
							p.openInventory(ParticleSelection(p));
						}
						if (clicked.equalsIgnoreCase(plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.Option.ParticleForm.Name"), null))) {
							p.closeInventory();
							p.openInventory(FormSelection(p));
						}
						
						// The numbers saved here, 1 for Rotate, 2 for Circle and 3 for Wings, are
						// the values ParticleSelection tests to filter its type list.
						if (clicked.equalsIgnoreCase("Rotate")) {
							plugin.sp.Save(p, "ParticleForm", Integer.toString(1));
							e.setCancelled(true);
						}
						if (clicked.equalsIgnoreCase("Circle")) {
							plugin.sp.Save(p, "ParticleForm", Integer.toString(2));
							e.setCancelled(true);
						}
						if (clicked.equalsIgnoreCase("Wings")) {
							plugin.sp.Save(p, "ParticleForm", Integer.toString(3));
							e.setCancelled(true);
						}
						// The label is compared after translating '&' colour codes; a match closes
						// the menu and stores null under ParticleType.
						if (clicked.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',"&4Clear Type"))) {
							p.closeInventory();
							plugin.sp.Save(p, "ParticleType", null);
							e.setCancelled(true);
						}
						// Works like Clear Type but stores null under ParticleForm, so
						// ParticleSelection falls back to Particle.DefaultForm next time.
						if (clicked.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',"&4Clear Form"))) {
							p.closeInventory();
							plugin.sp.Save(p, "ParticleForm", null);
							e.setCancelled(true);
						}
						
						// CLOSE in either submenu goes back to a freshly built main menu rather
						// than closing. Both branches cancel the event, so every named item
						// clicked in these menus stays in place.
						if (clicked.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',"&4CLOSE"))) {
							p.closeInventory();
							p.openInventory(createGUI(p));
							e.setCancelled(true);
						}else {
							e.setCancelled(true);
						}
					}
				}
			}
		}
		
	}
	/**
	 * Builds the main menu. Its size comes from Particle.GUI.InventorySlot, and it holds filler
	 * plus the two option items whose material, label and slot are set in the config.
	 */
	public Inventory createGUI(HumanEntity player){
		Player p = (Player) player;
		ItemStack empty = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("Particle.GUI.PlaceholderItem")));
		ItemMeta saveMeta = empty.getItemMeta();
		String msgD = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.PlaceholderDisplay"), null);
		saveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', msgD));
		empty.setItemMeta(saveMeta);
		int size = 9;
		// Rounds the configured slot count up to a whole number of rows, capped at 54. Example: 20
		// is not below 19 but is below 28, so size is 27; 0 or negative gives 9 and 100 gives 54.
		if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") <= 9)size=9;
		else if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") < 19) size = 18;
		else if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") < 28)size=27;
		else if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") < 37)size=36;
		else if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") < 46)size=45;
		else if (plugin.getConfig().getInt("Particle.GUI.InventorySlot") < 55)size=54;
		else size = 54;
		String msgp = plugin.ConvertColorString(p, plugin.getConfig().getString("Particle.GUI.InventoryName"), null);
		Inventory editor = Bukkit.createInventory(null, size, msgp);
		for (int i = 0; i < editor.getSize(); i++) {
			editor.setItem(i, empty);
		}
		// Each option's Position must lie inside the computed size; both options are placed after
		// the filler so they overwrite it.
		CreateSlot(p, Material.getMaterial(plugin.getConfig().getInt("Particle.GUI.Option.ParticleType.Material")), plugin.getConfig().getString("Particle.GUI.Option.ParticleType.Name"), editor, plugin.getConfig().getInt("Particle.GUI.Option.ParticleType.Position"));
		CreateSlot(p, Material.getMaterial(plugin.getConfig().getInt("Particle.GUI.Option.ParticleForm.Material")), plugin.getConfig().getString("Particle.GUI.Option.ParticleForm.Name"), editor, plugin.getConfig().getInt("Particle.GUI.Option.ParticleForm.Position"));
		return editor;
	}
	/**
	 * Puts a single item of the given material in the slot, overwriting what was there, with its
	 * name run through ConvertColorString. It returns the same inventory it was given, which every
	 * caller here ignores.
	 */
	private Inventory CreateSlot(Player p, Material material, String name, Inventory inventory, int slot) {
		ItemStack item = new ItemStack(material);
		item.setAmount(1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.ConvertColorString(p,name, null));
		item.setItemMeta(meta);
		inventory.setItem(slot, item);
	return inventory;
		
	}
}
