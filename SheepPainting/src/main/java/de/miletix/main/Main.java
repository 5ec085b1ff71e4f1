/*
 * Bukkit plugin main class that lets players recolour nearby sheep by holding a configured item,
 * consumes that item, counts each use per player and runs configured console commands afterwards.
 * onEnable first merges config defaults and starts a task that runs every server tick, then
 * detects optional plugins ten ticks later. The tick task walks every online player, matches the
 * held item against the "SheepColor" entries and gates each sheep on permissions, gamemode, a
 * per-player limit and WorldGuard, PlotSquared or ASkyBlock ownership. It shares the debug and
 * particle toggle lists, the dependency flags and the PlayerClass store with onCommand, which
 * handles help, reload, debug, radius, toggleparticle and particle.
 */
package de.miletix.main;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import de.miletix.Inventory.ParticleGui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.minecraft.server.v1_11_R1.EnumParticle;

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

	//Debug
	public ArrayList<Player> list = new ArrayList<Player>();
	/**
	 * Holds players who used /sp tgp. Adding a player sends the "ParticleOff" message and removing
	 * sends "ParticleOn", so membership means the player switched particles off. Nothing in this
	 * class reads the list besides that command.
	 */
	public ArrayList<Player> toggleParticle = new ArrayList<Player>();
	
	public static HashMap<Player, Integer> GOPlayerTimer = new HashMap<>();
	
	//Support Stuff
	public PlotAPI api;
	/**
	 * Stays null until setupASkyblock finds ASkyBlock enabled.
	 */
	public ASkyBlockAPI sky;
	
	//Particle
	double y = 0;
	double t = 0;
	double pi = Math.PI;
	
	//Dependency
	public boolean placeholders = false;
	/**
	 * Each flag starts false and is set true only by its setup method. The tick loop calls those
	 * methods again for each sheep, so a flag stays true until onDisable clears it.
	 */
	public boolean WorldGuard = false;
	public boolean PlotSquared = false;
	public boolean ASkyblock = false;
	
	/**
	 * Per-player store used for the "Counter" limit check, for Add after each recoloured sheep and
	 * for the "ParticleType" choice.
	 */
	public PlayerClass sp = new PlayerClass(this);
	LangManager LM = new LangManager(this);
	ParticleManager PM = new ParticleManager(this);
	
    /**
     * Defaults must be copied into the in-memory config before updateConfig, because updateConfig
     * writes back exactly the keys the in-memory config has and the file lacks.
     */
    public void onEnable(){
    	loadConfig();
    	updateConfig();
    	// Starts the per-tick sheep task before any dependency flag is set.
    	Contains();
    	// Dependency detection runs ten ticks later, not during enable.
    	CheckSupport();
    }
	 	
    public void onDisable(){
    	this.placeholders = false;
    	this.WorldGuard = false;
    	this.PlotSquared = false;
    	this.ASkyblock = false;
    }
		
	/**
	 * Each setup call below also sets its flag as a side effect, so only found plugins are logged
	 * and enabled.
	 */
	public void setup(){
        getLogger().info("##############[ Loaded SheepPainting Support ]##############");
        if(setupPlaceHolderAPI()){
        	getLogger().info("   - PlaceHolderAPI found!");
        }
        if(setupWorldGuard()){
        	getLogger().info("   - WorldGuard found!");
        }
        if(setupPlotSquared()){
        	getLogger().info("   - PlotSquared found!");
        }
        if(setupASkyblock()){
        	getLogger().info("   - ASkyBlock found!");
        }
        
    }
    
	//PAPI
    public boolean setupPlaceHolderAPI(){
    	if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
    		this.placeholders = true;
    	}
    	return placeholders;
    }  
    
    
    //PlotSquared
    public boolean setupPlotSquared(){
    	if(getServer().getPluginManager().isPluginEnabled("PlotSquared")){
    		this.PlotSquared = true;
    	}
    	return PlotSquared;
    }
    
    
  //WorldGuard
    public boolean setupWorldGuard(){
    	if(getServer().getPluginManager().isPluginEnabled("WorldGuard")){
    		this.WorldGuard = true;
    	}
    	return WorldGuard;
    }
    
    
    //ASkyBlock
    public boolean setupASkyblock(){
    	// The API instance is fetched again on each call while ASkyBlock is enabled.
    	if(getServer().getPluginManager().isPluginEnabled("ASkyBlock")){
    		this.ASkyblock = true;
    		this.sky = ASkyBlockAPI.getInstance();
    	}
	return ASkyblock;
    }
	 		  	
    /**
     * copyDefaults merges the bundled defaults into the loaded config. saveDefaultConfig writes
     * config.yml only when the file does not exist yet, so user edits are kept.
     */
    private void loadConfig() {
		 getConfig().options().copyDefaults(true);
		 saveDefaultConfig();
    }
    
    //COMMANDS
    @SuppressWarnings("deprecation")
	public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Stays null for the console, and each subcommand below checks for a player first, so
		// console calls do nothing and get no reply.
		Player p = null;
		if (sender instanceof Player) {
	    p = (Player) sender;
	    }
		
		if (commandLabel.equalsIgnoreCase("SheepPainting") || commandLabel.equalsIgnoreCase("sp")) {
			// A bare /sp sends the "Help" language list line by line.
			if (args.length == 0) {		
				if (p == null) {
					return true;
				}
				if(p.hasPermission("SheepPainting.Help") || p.hasPermission("SheepPainting.Admin")){
					ConvertColorStringList(p, LM.GetLang().getStringList("Help"));
				}else{
					p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
				}
			} else if (args.length > 0) {
				if (args[0].equalsIgnoreCase("reload")){
					if (sender instanceof Player) {
						if(p.hasPermission("SheepPainting.Reload") || p.hasPermission("SheepPainting.Admin")){
							// Rereads config.yml. This branch has no return of its own and falls
							// through to the final return true.
							reloadConfig();
							p.sendMessage(ConvertColorString(p, LM.GetLang().getString("Reload"), null));
					    }else{
					    	p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
					    }
					}
				}else if (args[0].equalsIgnoreCase("debug")){
					if (sender instanceof Player) {
						if(p.hasPermission("SheepPainting.Debug") || p.hasPermission("SheepPainting.Admin")){
							if (list.contains(p)) {
								list.remove(p);
								p.sendMessage(ConvertColorString(p, LM.GetLang().getString("DebugOff"), null));
							} else {
								list.add(p);
								p.sendMessage(ConvertColorString(p, LM.GetLang().getString("DebugOn"), null));
							}
						}else {
							p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
						}
					}
					return true;
				}else if (args[0].equalsIgnoreCase("radius")){
					if (sender instanceof Player) {
						if (args.length == 2) {
							if (p.hasPermission("SheepPainting.Radius") || p.hasPermission("SheepPainting.Admin")) {
								// isInt has already told the player about the bad number.
								// Returning false makes Bukkit show the command's usage text.
								if(!isInt(p, args[1])){
									return false;
								}
								int radius = Integer.parseInt(args[1]);
								// For example, /sp radius 8 stores 8 and echoes it through %i% in
								// the "PlayerRadius" message.
								getConfig().set("PlayerRadius", radius);
							    saveConfig();
							    p.sendMessage(ConvertColorString(p, LM.GetLang().getString("PlayerRadius"), Integer.toString(getConfig().getInt("PlayerRadius"))));
							}else{
								p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
							}
					    } else {
							p.sendMessage(ConvertColorString(p, LM.GetLang().getString("ArgumentError"), null));
						}
					}
					return true;
				}else if(args[0].equalsIgnoreCase("toggleparticle") || args[0].equalsIgnoreCase("tgp")){
					if (sender instanceof Player) {
						if(p.hasPermission("SheepPainting.Particle") || p.hasPermission("SheepPainting.User")){
							if (toggleParticle.contains(p)) {
								toggleParticle.remove(p);
								p.sendMessage(ConvertColorString(p, LM.GetLang().getString("ParticleOn"), null));
							} else {
								toggleParticle.add(p);
								p.sendMessage(ConvertColorString(p, LM.GetLang().getString("ParticleOff"), null));
							}
						}else {
							p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
						}
					}
					return true;
				}else if(args[0].equalsIgnoreCase("particle") || args[0].equalsIgnoreCase("p")){
					if (sender instanceof Player) {
						if(p.hasPermission("SheepPainting.ParticleGui") || p.hasPermission("SheepPainting.User")){
						// A new GUI inventory is built for each call.
						ParticleGui PG = new ParticleGui(this);
						Inventory editor = PG.createGUI(p);
							p.openInventory(editor);
						}else {
							p.sendMessage(ConvertColorString(p, LM.GetLang().getString("NoPermission"), null));
						}
					}
					return true;
				}
			}
		} else {
			// Any label other than the two aliases is left unhandled.
			return false;
		}
		return true;
    }
    //Command End
    
    //Integer Check
    public boolean isInt(Player p, String i) {
        try {
        	Integer.parseInt(i);
        } catch (NumberFormatException e) {
            p.sendMessage(ConvertColorString(p, LM.GetLang().getString("IntegerError"), i));
            return false;
        }
        return true;
    }
    
    
    //Main Code
	public void Contains() {
        // Delay and period are both one tick, so run executes every server tick on the main
        // thread.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

            @Override
            public void run() {
            	// Shared loop counter, reused by both find loops further down.
            	int i = 0;
            	// The label lets the inner loops abandon all remaining entries and entities for
            	// the current player.
            	players:
            	for(final Player all : Main.this.getServer().getOnlinePlayers()){
            		// find counts sheep this player recoloured this tick, result keeps the last
            		// count that the stack could cover, and allowedNumber is the player's highest
            		// Perma limit.
            		int find = 0;
            		int result = 0;
            		int allowedNumber = 0;
            		ItemStack heldItem = all.getInventory().getItemInHand();
            		// Only held items with a data value above zero are considered.
            		if(heldItem.getType() !=Material.AIR && heldItem != null && heldItem.getDurability() > 0){
            			for(String ConfigMsg : getConfig().getStringList("SheepColor")){
            				// Each entry is colon separated. As the debug output labels them: item
            				// id, data, DyeColor name, red, green, blue, and a permission or NONE.
            				String[] Config = ConfigMsg.split(":");
            				int color1 = Integer.parseInt(Config[3]);
            				int color2 = Integer.parseInt(Config[4]);
            				int color3 = Integer.parseInt(Config[5]);
            					// Zero channels are raised to 1 before reaching colSheep. For
            					// example, 255:0:0 is passed on as 255, 1, 1.
            					if(color1 == 0){
            						color1 += 1;
            					}
            					if(color2 == 0){
            						color2 += 1;
            					}
            					if(color3 == 0){
            						color3 += 1;
            					}
            					// An entry matches only when both the numeric type id and the data
            					// value equal the held item's.
            					if(heldItem.getTypeId() == Material.getMaterial(Integer.parseInt(Config[0])).getId()){
            						if(heldItem.getDurability() == (short) Integer.parseInt(Config[1])){    								
            							for(Entity entity : all.getLocation().getWorld().getEntities()){
            								
            		        				// Radius is the configured PlayerRadius only for
            		        				// players with PlayerRadius or User permission,
            		        				// otherwise 0. With 0, isInBorder's strict bounds can
            		        				// never hold, so this check matches nothing.
            		        				int Radius = 0;
            		        				if (all.hasPermission("SheepPainting.PlayerRadius") || all.hasPermission("SheepPainting.User")){
            		        					Radius = getConfig().getInt("PlayerRadius");	
            		        				}
            								
                							// Any other player entity inside that radius stops all
                							// processing for this player in this tick.
                							if(isInBorder(all.getLocation(), entity.getLocation(), Radius) && entity instanceof Player){
                								if(entity.getUniqueId() != all.getUniqueId()){
                									continue players;
                								}
                							}

            		        				
                							// The sheep search uses the configured PlayerRadius
                							// whatever the player's permissions.
                							if(isInBorder(all.getLocation(), entity.getLocation(), getConfig().getInt("PlayerRadius"))){
                								if(entity instanceof Sheep){
                									// Uses contains rather than equals, so any
                									// permission text containing NONE lets every player
                									// through.
                									if(Config[6].contains("NONE") || all.hasPermission(Config[6])){
                										if(all.getGameMode() != GameMode.SPECTATOR){
                											// Counts down from MaxColorizePermission to 2 and
                											// keeps the first node held. With a maximum of 10, a
                											// player holding Perma.5 and Perma.3 gets 5. Perma.1
                											// is never checked.
                											for(int d = getConfig().getInt("MaxColorizePermission"); d > 1; d--){
                												if (all.hasPermission("SheepPainting.Perma." + d)){
                													allowedNumber = d;
                													break;
                												}
                											}
                											// Ops, and non-ops without any Perma node, skip the
                											// limit. Otherwise a stored Counter at or above the
                											// limit blocks the player for this tick.
                											if(!all.isOp()){
            													if(allowedNumber != 0){
            														if(sp.getInt(all, "Counter") >= allowedNumber){
            															all.sendMessage(ConvertColorString(all, LM.GetLang().getString("LimitedPermaPermissions"), Integer.toString(allowedNumber)));
            															continue players;
            														}
            													}
            												}
                                							
                                							Sheep sheep = (Sheep)entity;
                                							
                                							//WorldGuard Compatible
                                							if(setupWorldGuard()){
                                								WorldGuardPlugin wg = (WorldGuardPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
                                								// The player must be allowed to build at the sheep's
                                								// location.
                                								if(!wg.canBuild(all, entity.getLocation())){
                                									all.sendMessage(ConvertColorString(all, LM.GetLang().getString("WGDeny"), null));
                                									continue players;
                                								}
                                							}
                                							//PlotSquared Compatible
                                							if(setupPlotSquared()){
                                								// Plot ownership matters only while the player
                                								// stands inside a plot, and it is checked at the
                                								// player's location, not the sheep's.
                                								api = new PlotAPI();
                                								if(api.isInPlot(all)){
                                									if(!api.getPlot(all.getLocation()).isOwner(all.getUniqueId())){
                                										all.sendMessage(ConvertColorString(all, LM.GetLang().getString("PlotDeny"), null));
                                										continue players;
                                									}
                                								}
                                							}
                                							//ASKYBLOCK Compatible
                                							if(setupASkyblock()){
                                								// Island ownership is likewise checked only while
                                								// the player is on an island, again at the player's
                                								// location.
                                								if(sky.playerIsOnIsland(all)){
                                									if(!sky.getOwner(all.getLocation()).equals(all.getUniqueId())){
                                										all.sendMessage(ConvertColorString(all, LM.GetLang().getString("ASkyDeny"), null));
                                										continue players;
                                									}
                                								}
                                							}
                                							
                                							//Only count sheep that don't already have the held dye's color
                                							if(DyeColor.getByWoolData(sheep.getColor().getDyeData()) != DyeColor.getByData((byte)heldItem.getDurability())){
                                								find ++;
                                								if(entity instanceof Sheep){
                                									// find counts every differently coloured sheep
                                									// this player handled so far in this tick. The new stack holds
                                									// the held amount minus find, so a player holding 5
                                									// dyes is left with a stack of 2 after the third
                                									// sheep. Nothing is taken once find exceeds the
                                									// amount.
                                									for(i = 1; i<=find; i++){
                                										if(find <= heldItem.getAmount()){
                                											result = find;
                                											// Creative players keep their full stack. Others get
                                											// a new stack of the same type and data, reduced by
                                											// find.
                                											if(all.getGameMode() !=GameMode.CREATIVE){     											
                                												ItemStack item = new ItemStack(Material.getMaterial(heldItem.getTypeId()), 
                                														heldItem.getAmount()-(find), heldItem.getDurability());
            																	all.getInventory().setItemInMainHand(item);
            																	if(heldItem.getAmount() <=0){
            																		all.getInventory().setItemInMainHand(null);
            																	}
            																	// Schedules the next-tick check that clears an
            																	// emptied main hand.
            																	RemoveContains(all);
            																}
                                										}
                                									}
                                									if(find <= heldItem.getAmount()){
                                										// Adds one to the stored counter per recoloured
                                										// sheep, but only while the stack could cover find.
                                										sp.Add(all, 1);
                                									}
                                								}
                								            }
                                							//Debug
                                							if(list.contains(all)){
                                								all.sendMessage("=========== " + ConvertColorString(all, LM.GetLang().getString("Prefix"), null)  + " ===========");
	    		        				        				all.sendMessage("ITEM: " + Config[0]);
	    		        				        				all.sendMessage("DATA: " + Config[1]);
	    		        				        				all.sendMessage("COLOR: " + Config[2]);
	    		        				        				all.sendMessage("RGB_RED: " + Config[3]);
	    		        				        				all.sendMessage("RGB_GREEN: " + Config[4]);
	    		        				        				all.sendMessage("RGB_BLUE: " + Config[5]);
	    		        				        				all.sendMessage("PERMISSION: " + Config[6]);
                                							}
                                							for(i = 1; i<=find; i++){
                                								if(find <= heldItem.getAmount()){
                                									// Config[2] must be an exact DyeColor constant name,
                                									// because valueOf rejects anything else.
                                									sheep.setColor(DyeColor.valueOf(Config[2]));
                            									} 
                                							}
                                							RemoveContains(all);
                                						}
                                					}
                                					// Particles play for every sheep in range once the
                                					// item matches, even when the permission or gamemode
                                					// checks failed above.
                                					colSheep(all, entity.getLocation(), color1, color2, color3);
                                				}
                                			}
                                		}
                                	}
                                }
            				}
            			// Reward commands run once per player per tick, after all entries are
            			// done, and only when "enable" is true and at least one sheep counted.
            			if(getConfig().getBoolean("enable")){
            		    	if(find > 0){
            		    		for(String cfgCommand : getConfig().getStringList("Command")){
            		        		// Each entry is "command:permission". Splitting on colons
            		        		// means the command text itself cannot contain one, for
            		        		// example "give %Player% diamond 1:NONE".
            		        		String[] Cmd = cfgCommand.split(":");
            		        		if(all.hasPermission(Cmd[1]) || Cmd[1].equals("NONE")){
            		        			String Command = Cmd[0];
            		        			Command = Command.replace("%Player%", all.getName());
            		        			// %i% becomes result, the number of sheep whose colouring
            		        			// the held stack covered this tick.
            		        			Command = Command.replace("%i%", Integer.toString(result));
            		        			if(setupPlaceHolderAPI()){
            		        				Command = PlaceholderAPI.setPlaceholders(all, Command);
            		        			}
            		        			// Runs as the console, so the player's own permissions do
            		        			// not limit the command.
            		        			getServer().dispatchCommand(getServer().getConsoleSender(), Command);
            		        		}
            		    		}
            		    	}
            		    }
            		}
            	}
            }}, 1L, 1L);
    }
	
	public void CheckSupport(){
        // Runs setup once, ten ticks after enable.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){

            @Override
            public void run() {
            	setup();
            }}, 10L);
	}
	
	//One tick later, clears the main hand if the held stack is used up
	public void RemoveContains(final Player all){
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
            @Override
            public void run() {
            	ItemStack heldItem = all.getInventory().getItemInHand();
            	if(heldItem.getAmount() <=0){
            		all.getInventory().setItemInMainHand(null);
            	}
            }}, 1L);    
	}
	

	//UPDATE CONFIG
    public void updateConfig(){
        try{
            if (new File(getDataFolder() + "/config.yml").exists()){
                boolean changesMade = false;
                YamlConfiguration tmp = new YamlConfiguration();
                tmp.load(getDataFolder() + "/config.yml");
                for (String key : getConfig().getKeys(true)){
                    if (!tmp.getKeys(true).contains(key)){
                        tmp.set(key, getConfig().get(key));
                        changesMade = true;
                    }
                }
                if (changesMade){
                    tmp.save(getDataFolder() + "/config.yml");
                }
            }
        }catch(IOException | InvalidConfigurationException e1){
            e1.printStackTrace();
        }
    }
    
    /**
     * Compares block X and Z only and ignores height, using a square with strict bounds. With
     * center x=10 and range 3, x1 passes only for 8 through 12. A range of 0 or less never passes.
     */
    public static boolean isInBorder(Location center, Location notCenter, int range){
		int x = center.getBlockX();
        int z = center.getBlockZ();
 
        int x1 = notCenter.getBlockX();
        int z1 = notCenter.getBlockZ();
        
        if (x1 < x + range && z1 < z + range && x1 > x - range && z1 > z - range){
        	return true;
        }else{
        	return false;
        }
    }

    
	/**
	 * Uses the player's stored ParticleType when set, else Particle.DefaultType from the config.
	 * Either value must be an exact EnumParticle name.
	 */
	public void colSheep(Player p, Location ent, final float red, final float green, final float blue){
		if(sp.get(p, "ParticleType") == null){
			PM.CircularEffect(p, ent, red, green, blue, EnumParticle.valueOf(getConfig().getString("Particle.DefaultType")), true);
		}else{
			PM.CircularEffect(p, ent, red, green, blue, EnumParticle.valueOf(sp.get(p, "ParticleType")), true);
		}
	}
	
	/**
	 * Input fills both %i% and %Region%. PlaceholderAPI runs only while that flag is set, and &
	 * colour codes are translated last so placeholder output gets coloured too.
	 */
	public String ConvertColorString(Player p, String s, String Input){
		if (s.contains("%Prefix%")) {
			s = s.replace("%Prefix%", LM.GetLang().getString("Prefix"));
		}
		if (s.contains("%i%")) {
			s = s.replace("%i%", Input);
		}
		if (s.contains("%Region%")) {
			s = s.replace("%Region%", Input);
		}
		if(setupPlaceHolderAPI()){
			s = PlaceholderAPI.setPlaceholders(p, s);
		}
		s = ChatColor.translateAlternateColorCodes('&', s);
		return s;
	}
	/**
	 * Same processing as ConvertColorString without %i% or %Region%, sending each list entry as
	 * its own chat line.
	 */
	public void ConvertColorStringList(Player p, List<String> s){
		for (String Stringlisted : s){
			if (Stringlisted.contains("%Prefix%")) {
				Stringlisted = Stringlisted.replace("%Prefix%", LM.GetLang().getString("Prefix"));
			}
			if(setupPlaceHolderAPI()){
				Stringlisted = PlaceholderAPI.setPlaceholders(p, Stringlisted);
			}
			Stringlisted = ChatColor.translateAlternateColorCodes('&', Stringlisted);
			p.sendMessage(Stringlisted);
		}
	}
}
