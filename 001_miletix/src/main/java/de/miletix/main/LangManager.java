/*
 * Makes sure a lang folder exists under the plugin's data folder and fills it with German and
 * English message files. Each file gets default keys for a prefix, toggle replies, permission
 * denials, errors and a help list, but only if that file is missing. GetLang then picks the file
 * named by the plugin config's "lang" value. If that file is missing, it is created with the
 * English defaults. The result is loaded fresh from disk and returned. Every call repeats the
 * folder and file checks, so the files are touched on each lookup.
 */
package de.miletix.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

/**
 * Holds only the plugin reference used to find the data folder and config; no state is cached
 * between calls.
 */
public class LangManager implements Listener {
	
	public Main plugin;
	
	public LangManager(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns a newly loaded configuration on each call, so edits on disk show up without a
	 * restart and changes made to the returned object are never saved.
	 */
	public FileConfiguration GetLang() {
		{
			// mkdir creates only this last level, so if the data folder itself is missing the
			// folder stays absent and the later createNewFile calls throw IOException, which the
			// catch blocks swallow.
			File ordner = new File(this.plugin.getDataFolder().getPath() + "/lang");
			
			if (!ordner.exists()) {
				ordner.mkdir();
			}
		}
		{
			// Defaults are written only when the file is absent, so an existing de.yml is never
			// overwritten or topped up with keys added later.
			File deFile = new File(this.plugin.getDataFolder().getPath() + "/lang", "de.yml");
			
			if (!deFile.exists()) {
				try {
					deFile.createNewFile();
					// Loading the just-created empty file gives an empty configuration to fill.
					// The %Prefix% and %i% placeholders and & codes are stored as plain text, with
					// nothing substituted here.
					FileConfiguration lang = YamlConfiguration.loadConfiguration(deFile);
					lang.set("Prefix", "&7[&8SheepPainting&7]");
					lang.set("DebugOn", "%Prefix% &2Der Debug ist jetzt aktiviert.");
					lang.set("DebugOff", "%Prefix% &cDer Debug ist jetzt deaktiviert.");
					lang.set("ParticleOn", "%Prefix% &7Die Particle sind jetzt &2On&7.");
					lang.set("ParticleOff", "%Prefix% &7Die Particle sind jetzt &cOff&7.");
					
					lang.set("Reload", "%Prefix% &7Die Konfiguration wurde neugeladen.");
					
					lang.set("WGDeny", "%Prefix% &cDu hast in dieser Region keine Berechtigung.");
					lang.set("NoPermission", "%Prefix% &cDu hast keine Berechtigung.");
					
					lang.set("PlayerRadius", "%Prefix% &2Der Radius in der Konfiguration wurde auf &f%i% &2gesetzt.");
					
					// Fehler
					lang.set("ArgumentError", "%Prefix% &cDer Befehl wurde nicht richtig erkannt, /SheepPainting.");
					
					lang.set("IntegerError", "%Prefix% &f%i% &cist keine Zahl.");
					
					lang.set("PlotDeny", "%Prefix% &cDu hast in diesem Plot keine Berechtigung.");
					lang.set("LimitedPermaPermissions", "%Prefix% &cDu hast die maximale Anzahl zum kolorieren erreicht, Deine Maximale Anzahl ist &f%i%&c.");
					
					// Help
					lang.createSection("Help");
					List<String> values = new ArrayList<String>();
					values.add("&f====== %Prefix% &f======");
					values.add("&7/SheepPainting &foder &7/sp.");
					values.add("&7/SheepPainting <agument> &foder &7/sp <agument>.");
					values.add("&7Agument:");
					values.add("&7debug &fSchalte den Debug-Modus an oder aus.");
					values.add("&7reload &fLade die Config.yml neu.");
					values.add("&7radius <int> &fedit Radius.");
					values.add("&7toggleparticle &fwechsel die Particle Anzeige in hide/show.");
					// Setting a List replaces the section created just above, so Help ends up
					// stored as a string list rather than a nested section.
					lang.set("Help", values);
					
					lang.save(deFile);
				} catch (IOException ex) {
					// On failure only a console line is printed and the method goes on, so the
					// returned configuration may lack these keys.
					System.out.println("Exestiert");
				}
			}
		}
		{
			// Built the same way as de.yml, with English texts and the same key set.
			File enFile = new File(this.plugin.getDataFolder().getPath() + "/lang", "en.yml");
			
			if (!enFile.exists()) {
				try {
					enFile.createNewFile();
					FileConfiguration lang = YamlConfiguration.loadConfiguration(enFile);
					lang.set("Prefix", "&7[&8SheepPainting&7]");
					lang.set("DebugOn", "%Prefix% &2The debug mode is now activated");
					lang.set("DebugOff", "%Prefix% &cThe debug mode is now deactivated.");
					lang.set("ParticleOn", "%Prefix% &7The paticels are turned &2On&7.");
					lang.set("ParticleOff", "%Prefix% &7The paticels are turned &cOff&7.");
					
					lang.set("Reload", "%Prefix% &7The configuration is reloded.");
					
					lang.set("WGDeny", "%Prefix% &cYou dont have permissions for the region.");
					lang.set("NoPermission", "%Prefix% &cYou don´t have the permissions.");
					
					lang.set("PlayerRadius", "%Prefix% &2The radius was seet to &f%i%.");
					
					// Fehler
					lang.set("ArgumentError", "%Prefix% &cDid you mean, /SheepPainting.");
					
					lang.set("IntegerError", "%Prefix% &f%i% &cis not a number.");
					
					lang.set("PlotDeny", "%Prefix% &cYou don't have the permissions for this plot.");
					lang.set("LimitedPermaPermissions", "%Prefix% &cYou´ve reached the maximum number to colorize, Your Maximum is &f%i%&c.");
					
					// Help
					lang.createSection("Help");
					List<String> values = new ArrayList<String>();
					values.add("&f====== %Prefix% &f======");
					values.add("&7/SheepPainting &for &7/sp.");
					values.add("&7/SheepPainting <argument> &for &7/sp <argument>.");
					values.add("&7Argument:");
					values.add("&7debug &fTurn the debug mode on or off.");
					values.add("&7reload &fReload the Config.yml.");
					values.add("&7radius <int> &fedit Radius.");
					values.add("&7toggleparticle &fswitch Particle hide/show.");
					lang.set("Help", values);
					
					lang.save(enFile);
				} catch (IOException ex) {
					System.out.println("Exestiert");
				}
			}
		}
		
		// The file name comes straight from the config. With "de" or "en" it matches a file made
		// above and the next block is skipped. A missing "lang" key concatenates to "null.yml".
		File file = new File(this.plugin.getDataFolder().getPath() + "/lang", this.plugin.getConfig().getString("lang") + ".yml");
		
		// An unknown language code gets a new file holding the English defaults, so lookups still
		// find every key.
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileConfiguration lang = YamlConfiguration.loadConfiguration(file);
				lang.set("Prefix", "&7[&8SheepPainting&7]");
				lang.set("DebugOn", "%Prefix% &2The debug mode is now activated");
				lang.set("DebugOff", "%Prefix% &cThe debug mode is now deactivated.");
				lang.set("ParticleOn", "%Prefix% &7The paticels are turned &2On&7.");
				lang.set("ParticleOff", "%Prefix% &7The paticels are turned &cOff&7.");
				
				lang.set("Reload", "%Prefix% &7The configuration is reloded.");
				
				lang.set("WGDeny", "%Prefix% &cYou dont have permissions for the region.");
				lang.set("NoPermission", "%Prefix% &cYou don´t have the permissions.");
				
				lang.set("PlayerRadius", "%Prefix% &2The radius was seet to &f%i%.");
				
				// Fehler
				lang.set("ArgumentError", "%Prefix% &cDid you mean, /SheepPainting.");
				
				lang.set("IntegerError", "%Prefix% &f%i% &cis not a number.");
				
				lang.set("PlotDeny", "%Prefix% &cYou don't have the permissions for this plot.");
				lang.set("LimitedPermaPermissions", "%Prefix% &cYou´ve reached the maximum number to colorize, Your Maximum is &f%i%&c.");
				
				// Help
				lang.createSection("Help");
				List<String> values = new ArrayList<String>();
				values.add("&f====== %Prefix% &f======");
				values.add("&7/SheepPainting &for &7/sp.");
				values.add("&7/SheepPainting <argument> &for &7/sp <argument>.");
				values.add("&7Argument:");
				values.add("&7debug &fTurn the debug mode on or off.");
				values.add("&7reload &fReload the Config.yml.");
				values.add("&7radius <int> &fedit Radius.");
				values.add("&7toggleparticle &fswitch Particle hide/show.");
				lang.set("Help", values);
				
				lang.save(file);
			} catch (IOException ex) {
				System.out.println("Exestiert");
			}
		}
		
		// Reads whatever is on disk now. If creation failed above, this may be a configuration
		// with no keys.
		return YamlConfiguration.loadConfiguration(file);
	}
}
