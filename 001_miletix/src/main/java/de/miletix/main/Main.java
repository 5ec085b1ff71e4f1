/*
 * A Bukkit plugin that recolors sheep near players holding a configured dye-like item, using up
 * the items, showing particles and running console commands. onEnable loads the config and merges
 * in missing default keys, starts a task that runs every tick, and 10 ticks later checks for
 * PlaceholderAPI, WorldGuard and PlotSquared. The tick task, onCommand and the message helpers
 * share the debug list, the toggleParticle list and the three support flags. Every player-facing
 * text is read from LM.GetLang() and passed through ConvertColorString or ConvertColorStringList.
 */
package de.miletix.main;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.miletix.Inventory.ParticleGui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Players in this list get a dump of each matching SheepColor entry from the tick task; the
	 * debug subcommand adds or removes them.
	 */
	public ArrayList<Player> list = new ArrayList<Player>();
	/**
	 * Membership flips with the toggleparticle subcommand: joining sends the ParticleOff message
	 * and leaving sends ParticleOn.
	 */
	public ArrayList<Player> toggleParticle = new ArrayList<Player>();
	public static HashMap<Player, Integer> GOPlayerTimer = new HashMap<Player, Integer>();
	public PlotAPI api;

	double y = 0, t = 0;
	double pi = Math.PI;

	/**
	 * The setup methods below only ever set these flags to true; onDisable is the only place that
	 * resets them.
	 */
	public boolean placeholders = false;
	public boolean WorldGuard = false;
	public boolean PlotSquared = false;

	public PlayerClass sp = new PlayerClass(this);
	LangManager LM = new LangManager(this);
	ParticleManager PM = new ParticleManager(this);

	@Override
	public void onEnable() {
		// Bukkit's saveDefaultConfig writes the bundled config only when no file exists yet, so
		// the merge in updateConfig is what adds new keys to an older file.
		this.loadConfig();
		this.updateConfig();
		this.Contains();
		// The support check runs 10 ticks after enabling, not during onEnable itself.
		this.CheckSupport();

	}

	@Override
	public void onDisable() {
		placeholders = false;
		WorldGuard = false;
		PlotSquared = false;
	}

	public void setup() {

		this.getLogger().info("##############[ Loaded SheepPainting Support ]##############");
		if (setupPlaceHolderAPI()) {
			this.getLogger().info("   - PlaceHolderAPI found!");
		}
		if (setupWorldGuard()) {
			this.getLogger().info("   - WorldGuard found!");
		}
		if (setupPlotSquared()) {
			this.getLogger().info("   - PlotSquared found!");
		}
	}

	/**
	 * The probe runs every time it is called, and the tick task and each message call it. Once the
	 * flag is true it stays true even if the plugin is later disabled.
	 */
	public boolean setupPlaceHolderAPI() {

		if (this.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			this.placeholders = true;
		}

		return this.placeholders;
	}

	public boolean setupPlotSquared() {
		if (this.getServer().getPluginManager().isPluginEnabled("PlotSquared")) {
			this.PlotSquared = true;
		}

		return this.PlotSquared;

	}

	public boolean setupWorldGuard() {
		if (this.getServer().getPluginManager().isPluginEnabled("WorldGuard")) {
			this.WorldGuard = true;
		}

		return WorldGuard;
	}

	private void loadConfig() {
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
	}

	/**
	 * Only the labels SheepPainting and sp are handled. A console sender or an unknown subcommand
	 * ends with true and no output. False comes back only for a non-numeric radius, after isInt
	 * has already sent its error, or for other labels.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		Player p = null;

		if (sender instanceof Player) {
			p = (Player) sender;
		}

		if (commandLabel.equalsIgnoreCase("SheepPainting") || commandLabel.equalsIgnoreCase("sp")) {
			if (args.length == 0) {
				// The console gets no help text, and nothing else happens.
				if (p == null) {
					return true;
				}
				if (p.hasPermission("SheepPainting.Help") || p.hasPermission("SheepPainting.Admin")) {
					this.ConvertColorStringList(p, LM.GetLang().getStringList("Help"));
				} else {
					p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
				}
			} else if (args.length > 0) {
				// Reload has no return of its own, so it falls through the later checks, none of
				// which match, and ends at the final return true.
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender instanceof Player) {
						if (!p.hasPermission("SheepPainting.Reload") && !p.hasPermission("SheepPainting.Admin")) {
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
							return true;
						}
						reloadConfig();
						p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("Reload"), null));
					}
				}
				if (args[0].equalsIgnoreCase("debug")) {
					if (sender instanceof Player) {
						if (!p.hasPermission("SheepPainting.Debug") && !p.hasPermission("SheepPainting.Admin")) {
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
						} else {
							if (list.contains(p)) {
								list.remove(p);
								p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("DebugOff"), null));
							} else {
								list.add(p);
								p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("DebugOn"), null));
							}
						}
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("radius")) {
					if (sender instanceof Player) {
						// Exactly two arguments are required: /sp radius 8 stores 8 under
						// PlayerRadius and saves the file.
						if (args.length == 2) {
							if (!p.hasPermission("SheepPainting.Radius") && !p.hasPermission("SheepPainting.Admin")) {
								p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
								return true;
							}
							if (!(isInt((Player) sender, args[1]))) {
								return false;
							}
							int radius = Integer.parseInt(args[1]);
							this.getConfig().set("PlayerRadius", radius);
							this.saveConfig();
							// The reply reads the value back from the config after saving instead
							// of echoing the argument.
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("PlayerRadius"),
									Integer.toString(this.getConfig().getInt("PlayerRadius"))));
						} else {
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("ArgumentError"), null));
						}
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("toggleparticle") || args[0].equalsIgnoreCase("tgp")) {
					if (sender instanceof Player) {
						// Either the Particle or the User permission is enough here, unlike the
						// Admin fallback used by the other subcommands.
						if (!p.hasPermission("SheepPainting.Particle") && !p.hasPermission("SheepPainting.User")) {
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
							return true;
						}
						if (toggleParticle.contains(p)) {
							toggleParticle.remove(p);
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("ParticleOn"), null));
						} else {
							toggleParticle.add(p);
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("ParticleOff"), null));
						}
					}
					return true;
				}

				if (args[0].equalsIgnoreCase("particle") || args[0].equalsIgnoreCase("p")) {
					if (sender instanceof Player) {
						if (!p.hasPermission("SheepPainting.ParticleGui") && !p.hasPermission("SheepPainting.User")) {
							p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
							return true;
						}
						// A new GUI is built for every call, so nothing is shared between players.
						ParticleGui PG = new ParticleGui(this);
						Inventory editor = PG.createGUI(p);
						p.openInventory(editor);
					}
					return true;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * On failure the player gets the IntegerError message with the bad text in place of %i%.
	 */
	public boolean isInt(Player p, String i) {
		try {
			Integer.parseInt(i);
		} catch (NumberFormatException e) {
			p.sendMessage(this.ConvertColorString(p, LM.GetLang().getString("IntegerError"), i));
			return false;
		}
		return true;
	}

	/**
	 * Runs every tick, starting one tick after scheduling. For each online player holding an item
	 * with a nonzero data value, it matches the item against every SheepColor entry. Sheep within
	 * PlayerRadius are then checked for limits, permissions and region rules, recolored, and
	 * counted in find.
	 */
	public void Contains() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {

				int i = 0;
						players:
						for (Player all : getServer().getOnlinePlayers()) {
							int find = 0;
							int result = 0;
							int allowedNumber = 0;
							ItemStack heldItem = all.getInventory().getItemInHand();
							if (heldItem.getType() != Material.AIR && heldItem != null && heldItem.getDurability() > 0) {
								// Entry format: item:data:color:red:green:blue:permission
								for (String ConfigMsg : getConfig().getStringList("SheepColor")) {
									// Parts 0, 1, 3, 4 and 5 go through parseInt, part 2 through
									// DyeColor.valueOf and part 6 is a permission or NONE. An
									// entry with fewer than seven parts throws.
									String[] Config = ConfigMsg.split(":");
									int color1 = Integer.parseInt(Config[3]);
									int color2 = Integer.parseInt(Config[4]);
									int color3 = Integer.parseInt(Config[5]);
									// A zero channel becomes one before it reaches colSheep, so
									// 0:255:0 is drawn as 1:255:1.
									if (color1 == 0) {
										color1++;
									}
									if (color2 == 0) {
										color2++;
									}
									if (color3 == 0) {
										color3++;
									}
									// The item is compared by its numeric material ID and then by
									// its data value, so both must match the entry.
									if (heldItem.getTypeId() == Material.getMaterial(Integer.parseInt(Config[0]))
											.getId()) {
										if (heldItem.getDurability() == (short) Integer.parseInt(Config[1])) {
											for (Entity entity : all.getLocation().getWorld().getEntities()) {

												// The area is a square on X and Z only; see
												// isInBorder.
												if (isInBorder(all.getLocation(), entity.getLocation(),
														getConfig().getInt("PlayerRadius"))) {
													// Another player within the radius ends this
													// player's pass for the tick; the players after
													// this one in the list are still handled.
													if (entity instanceof Player
															&& entity.getUniqueId() != all.getUniqueId()) {
														continue players;
													}
												}
												if (isInBorder(all.getLocation(), entity.getLocation(),
														getConfig().getInt("PlayerRadius"))) {
													if (entity instanceof Sheep) {
														if (Config[6].contains("NONE")
																|| all.hasPermission(Config[6])) {
															if (all.getGameMode() != GameMode.SPECTATOR) {

																// The search goes from MaxColorizePermission down to
																// 2, and the first permission found wins. With a
																// maximum of 10, Perma.3 plus Perma.5 gives 5.
																// Perma.1 is never checked, and allowedNumber stays
																// 0, meaning no limit, when none is found.
																for (int d = getConfig().getInt(
																		"MaxColorizePermission"); d > 1; d--) {
																	if (all.hasPermission(
																			"SheepPainting.Perma." + d + "")) {
																		allowedNumber = d;
																		break;
																	}
																}

																// Operators skip the limit entirely.
																if (!all.isOp()) {
																	if (allowedNumber != 0) {
																		// Once the value sp gives for Counter reaches the
																		// limit, the player is told and the rest of their
																		// pass is skipped for this tick.
																		if (sp.getInt(all, "Counter") >= allowedNumber) {
																			all.sendMessage(ConvertColorString(all,
																					LM.GetLang().getString(
																							"LimitedPermaPermissions"),
																					Integer.toString(allowedNumber)));
																			continue players;
																		}

																	}
																}

																Sheep sheep = (Sheep) entity;
																// WorldGuard decides by whether the player may build
																// at the sheep's location.
																if (setupWorldGuard()) {
																	final WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit
																			.getServer().getPluginManager()
																			.getPlugin("WorldGuard");

																	if (!wg.canBuild(all, entity.getLocation())) {
																		all.sendMessage(ConvertColorString(all,
																				LM.GetLang().getString("WGDeny"),
																				null));
																		continue players;
																	}
																}
																// PlotSquared is consulted only while the player
																// stands inside a plot. Ownership is checked for the
																// plot at the player's position, not at the sheep's.
																if (setupPlotSquared()) {
																	api = new PlotAPI();
																	if (api.isInPlot(all)) {
																		if (!api.getPlot(all.getLocation())
																				.isOwner(all.getUniqueId())) {
																			all.sendMessage(ConvertColorString(all,
																					LM.GetLang()
																							.getString("PlotDeny"),
																					null));
																			continue players;
																		}

																	}

																}

																// Only sheep whose current color differs from the
																// held item's color count toward find. A sheep that
																// already has that color is neither counted nor
																// charged.
																if (DyeColor.getByWoolData(sheep.getColor().getDyeData()) != DyeColor
																		.getByData((byte) heldItem.getDurability())) {
																	find++;
																	if (entity instanceof Sheep) {

																		for (i = 1; i <= find; i++) {
																			if (find <= heldItem.getAmount()) {
																				// result keeps the last find that the stack could
																				// cover, and it is later substituted for %i% in the
																				// configured commands.
																				result = find;

																				if (all.getGameMode() != GameMode.CREATIVE) {
																					// The hand is replaced with a stack reduced by find,
																					// this player's running count of recolors in this tick. For
																					// example, holding 5 with find at 2 leaves 3.
																					ItemStack item = new ItemStack(
																							Material.getMaterial(
																									heldItem.getTypeId()),
																							heldItem.getAmount() - find,
																							heldItem.getDurability());
																					all.getInventory()
																							.setItemInMainHand(item);

																					if (heldItem.getAmount() <= 0) {
																						all.getInventory()
																								.setItemInMainHand(null);
																					}
																					RemoveContains(all);
																				}
																			}
																		}
																		// sp.Add is called once for each counted sheep, and
																		// only while the stack still covers find.
																		if (find <= heldItem.getAmount()) {
																			sp.Add(all, 1);
																		}
																	}
																}

																// Debug players get every field of the matched entry
																// each time a sheep passes the checks, which can be
																// once per sheep per tick.
																if (list.contains(all)) {
																	all.sendMessage("=========== " + ConvertColorString(all,
																			LM.GetLang().getString("Prefix"), null)
																			+ " ===========");
																	all.sendMessage("ITEM: " + Config[0]);
																	all.sendMessage("DATA: " + Config[1]);
																	all.sendMessage("COLOR: " + Config[2]);
																	all.sendMessage("RGB_RED: " + Config[3]);
																	all.sendMessage("RGB_GREEN: " + Config[4]);
																	all.sendMessage("RGB_BLUE: " + Config[5]);
																	all.sendMessage("PERMISSION: " + Config[6]);
																}

																for (i = 1; i <= find; i++) {

																	if (find <= heldItem.getAmount()) {

																		// DyeColor.valueOf throws IllegalArgumentException
																		// if the entry names no DyeColor constant.
																		sheep.setColor(DyeColor.valueOf(Config[2]));
																	}
																}

																// Clears an emptied hand one tick later, after the
																// inventory has changed.
																RemoveContains(all);

															}
														}
														// The particle effect plays for every sheep in range
														// whenever the item matches the entry, even when the
														// permission or game-mode check above fails.
														colSheep(all, entity.getLocation(), color1, color2, color3);
													}
												}

											}

										}

									}
								}
								// Commands run once per player per tick, after all entries, and
								// only if at least one sheep was counted. Each entry is
								// command:permission, and %Player% and %i% are replaced before
								// PlaceholderAPI.
								if (getConfig().getBoolean("enable")) {
									if (find > 0) {
										for (String cfgCommand : getConfig().getStringList("Command")) {
											String[] Cmd = cfgCommand.split(":");
											if (all.hasPermission(Cmd[1]) || Cmd[1].equals("NONE")) {
												String Command = Cmd[0];
												Command = Command.replace("%Player%", all.getName());
												Command = Command.replace("%i%", Integer.toString(result));
												if (setupPlaceHolderAPI()) {
													Command = PlaceholderAPI.setPlaceholders(all, Command);}
												getServer().dispatchCommand(getServer().getConsoleSender(), Command);
										}
									}
								}
							}

						}

					}
				}
		
		}, 1L, 1L);
	}

	public void CheckSupport() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				setup();
			}
		}, 10L);
	}

	/**
	 * Checks the hand one tick later and empties it if the stack has dropped to zero or less.
	 */
	public void RemoveContains(Player all) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				ItemStack heldItem = all.getInventory().getItemInHand();
				if (heldItem.getAmount() <= 0) {
					all.getInventory().setItemInMainHand(null);
				}

			}
		}, 1L);
	}

	/**
	 * Adds keys that the loaded config holds, defaults included, but the file lacks. Existing
	 * values are never overwritten, and the file is saved only if a key was added. Load and save
	 * errors are only printed.
	 */
	public void updateConfig() {
		try {
			if (new File(this.getDataFolder() + "/config.yml").exists()) {
				boolean changesMade = false;
				YamlConfiguration tmp = new YamlConfiguration();
				tmp.load(this.getDataFolder() + "/config.yml");
				for (String str : this.getConfig().getKeys(true)) {
					if (!tmp.getKeys(true).contains(str)) {
						tmp.set(str, this.getConfig().get(str));
						changesMade = true;
					}
				}
				if (changesMade) {
					tmp.save(this.getDataFolder() + "/config.yml");
				}
			}
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The check uses block X and Z with strict bounds and ignores Y. Range 5 around x 100 accepts
	 * 96 to 104, and a range of 0 or less never matches.
	 */
	public static boolean isInBorder(Location center, Location notCenter, int range) {
		int x = center.getBlockX();
		int z = center.getBlockZ();

		int x1 = notCenter.getBlockX();
		int z1 = notCenter.getBlockZ();

		if (x1 < x + range && z1 < z + range && x1 > x - range && z1 > z - range) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The player's stored ParticleType wins over Particle.DefaultType. EnumParticle.valueOf throws
	 * for a name it does not know. The int colors from the tick task widen to float here.
	 */
	public void colSheep(Player p, Location ent, float red, float green, float blue) {

		if (sp.get(p, "ParticleType") == null) {
			PM.CircularEffect(p, ent, red, green,blue, EnumParticle.valueOf(this.getConfig().getString("Particle.DefaultType")), true);
		} else {
			PM.CircularEffect(p, ent, red, green, blue, EnumParticle.valueOf(sp.get(p, "ParticleType")), true);
		}
	}

	/**
	 * Input fills both %i% and %Region%. The prefix is put in first, so placeholders inside it are
	 * also replaced. The & color codes are translated last, so codes that come from PlaceholderAPI
	 * values are converted as well.
	 */
	public String ConvertColorString(Player p, String s, String Input) {
		
		if (s.contains("%Prefix%")) {
			s = s.replace("%Prefix%", LM.GetLang().getString("Prefix"));
		}

		if (s.contains("%i%")) {
			s = s.replace("%i%", Input);
		}

		if (s.contains("%Region%")) {
			s = s.replace("%Region%", Input);
		}
		if (setupPlaceHolderAPI()) {
			s = PlaceholderAPI.setPlaceholders(p, s);
		}

		s = ChatColor.translateAlternateColorCodes('&', s);

		return s;
	}

	/**
	 * Each line is sent as its own message. Unlike ConvertColorString, no %i% or %Region%
	 * substitution is done here.
	 */
	public void ConvertColorStringList(Player p, List<String> s) {
		
		for (String Stringlisted : s) {
			if (Stringlisted.contains("%Prefix%")) {
				Stringlisted = Stringlisted.replace("%Prefix%", LM.GetLang().getString("Prefix"));
			}
			if (setupPlaceHolderAPI()) {
				Stringlisted = PlaceholderAPI.setPlaceholders(p, Stringlisted);
			}
			Stringlisted = ChatColor.translateAlternateColorCodes('&', Stringlisted);
			p.sendMessage(Stringlisted);
		}
	}

}
