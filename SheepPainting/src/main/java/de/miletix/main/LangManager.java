/*
 * Creates and loads the plugin's message texts from YAML files in a lang folder under the plugin
 * data folder. GetLang makes sure the folder exists and writes German defaults to de.yml and
 * English defaults to en.yml when those files are missing. It then resolves the file named by the
 * config key "lang" and seeds it with the English defaults if it does not exist. Finally it
 * returns that file freshly parsed. Files that already exist are never rewritten, so edits made on
 * the server survive, and every call reads from disk again.
 */
package de.miletix.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class LangManager implements Listener {
	
	/**
	 * Kept only to reach the plugin's data folder and its main config.
	 */
	public Main plugin;
	public LangManager(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Has no cache: every call checks the three files and parses the chosen one, so changes to it
	 * on disk show up on the next call without a restart.
	 */
	public FileConfiguration GetLang() {
		File langDir = new File(plugin.getDataFolder().getPath() + "/lang");
		if(!langDir.exists()) {
			// The result of mkdir is not checked; if the folder cannot be made, the createNewFile
			// calls below throw IOException, which their catch blocks handle.
			langDir.mkdir();
		}
		
		File deFile = new File(plugin.getDataFolder().getPath() + "/lang", "de.yml");
		// Seeding runs only when the file is absent, so a file the server owner edited or trimmed
		// is left exactly as it is.
		if(!deFile.exists()) {
			try {
				deFile.createNewFile();
				// Parsing the new empty file gives an empty configuration to fill; nothing reaches
				// disk until the save call at the end of this block.
				FileConfiguration lang = YamlConfiguration.loadConfiguration(deFile);
				lang.set("Prefix", "&7[&8SheepPainting&7]");
				lang.set("DebugOn", "%Prefix% &2Der Debug ist jetzt aktiviert.");
				lang.set("DebugOff", "%Prefix% &cDer Debug ist jetzt deaktiviert.");
				lang.set("ParticleOn", "%Prefix% &7Die Particle sind jetzt &2On&7.");
				lang.set("ParticleOff", "%Prefix% &7Die Particle sind jetzt &cOff&7.");
				lang.set("Reload", "%Prefix% &7Die Konfiguration wurde neugeladen.");
				lang.set("WGDeny", "%Prefix% &cDu hast in dieser Region keine Berechtigung.");
				lang.set("ASkyDeny", "%Prefix% &cDu hast in dieser Insel keine Berechtigung.");
				lang.set("NoPermission", "%Prefix% &cDu hast keine Berechtigung.");
				lang.set("PlayerRadius", "%Prefix% &2Der Radius in der Konfiguration wurde auf &f%i% &2gesetzt.");
				lang.set("ArgumentError", "%Prefix% &cDer Befehl wurde nicht richtig erkannt, /SheepPainting.");
				lang.set("IntegerError", "%Prefix% &f%i% &cist keine Zahl.");
				lang.set("PlotDeny", "%Prefix% &cDu hast in diesem Plot keine Berechtigung.");
				lang.set("LimitedPermaPermissions", "%Prefix% &cDu hast die maximale Anzahl zum kolorieren erreicht, Deine Maximale Anzahl ist &f%i%&c.");
				// The set call below replaces this empty section with the list, so the saved file
				// holds Help as a plain list of strings.
				lang.createSection("Help");
				List<String> values = new ArrayList<String>();
				values.add("&f====== %Prefix% &f======");
				values.add("&7/SheepPainting &foder &7/sp.");
				values.add("&7/SheepPainting <argument> &foder &7/sp <argument>.");
				values.add("&7Argument:");
				values.add("&7debug &fSchalte den Debug-Modus an oder aus.");
				values.add("&7reload &fLade die Config.yml neu.");
				values.add("&7radius <int> &fedit Radius.");
				values.add("&7particle <int> &fVerändere Deine Particle.");
				values.add("&7toggleparticle &fwechsel die Particle Anzeige in hide/show.");
				lang.set("Help", values);
				lang.save(deFile);
			} catch (IOException e) {
				// On failure the message is printed and the method goes on to the next file; it
				// does not stop here.
				System.out.println("Exestiert");
			}
		}
		
		// Has the same keys and layout as de.yml, with English texts, so either file can be chosen
		// through the config.
		File enFile = new File(plugin.getDataFolder().getPath() + "/lang", "en.yml");
		if(!enFile.exists()) {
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
				lang.set("ASkyDeny", "%Prefix% &cYou dont have permissions for the Island.");
				lang.set("NoPermission", "%Prefix% &cYou don´t have the permissions.");
				lang.set("PlayerRadius", "%Prefix% &2The radius was seet to &f%i%.");
				lang.set("ArgumentError", "%Prefix% &cDid you mean, /SheepPainting.");
				lang.set("IntegerError", "%Prefix% &f%i% &cis not a number.");
				lang.set("PlotDeny", "%Prefix% &cYou don't have the permissions for this plot.");
				lang.set("LimitedPermaPermissions", "%Prefix% &cYou´ve reached the maximum number to colorize, Your Maximum is &f%i%&c.");
				lang.createSection("Help");
				List<String> values = new ArrayList<String>();
				values.add("&f====== %Prefix% &f======");
				values.add("&7/SheepPainting &for &7/sp.");
				values.add("&7/SheepPainting <argument> &for &7/sp <argument>.");
				values.add("&7Argument:");
				values.add("&7debug &fTurn the debug mode on or off.");
				values.add("&7reload &fReload the Config.yml.");
				values.add("&7radius <int> &fedit Radius.");
				values.add("&7particle <int> &fedit you Particle.");
				values.add("&7toggleparticle &fswitch Particle hide/show.");
				lang.set("Help", values);
				lang.save(enFile);
			} catch (IOException e) {
				System.out.println("Exestiert");
			}
		}
		
		// The file name comes straight from the config, e.g. "de" gives lang/de.yml, which already
		// exists from the step above and is not reseeded. "fr" would create lang/fr.yml filled
		// with the English defaults. If the key is missing, getString gives null and string
		// joining turns it into null.yml.
		File file = new File(plugin.getDataFolder().getPath() + "/lang", plugin.getConfig().getString("lang") + ".yml");
		if(!file.exists()) {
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
				lang.set("ASkyDeny", "%Prefix% &cYou dont have permissions for the Island.");
				lang.set("NoPermission", "%Prefix% &cYou don´t have the permissions.");
				lang.set("PlayerRadius", "%Prefix% &2The radius was seet to &f%i%.");
				lang.set("ArgumentError", "%Prefix% &cDid you mean, /SheepPainting.");
				lang.set("IntegerError", "%Prefix% &f%i% &cis not a number.");
				lang.set("PlotDeny", "%Prefix% &cYou don't have the permissions for this plot.");
				lang.set("LimitedPermaPermissions", "%Prefix% &cYou´ve reached the maximum number to colorize, Your Maximum is &f%i%&c.");
				lang.createSection("Help");
				List<String> values = new ArrayList<String>();
				values.add("&f====== %Prefix% &f======");
				values.add("&7/SheepPainting &for &7/sp.");
				values.add("&7/SheepPainting <argument> &for &7/sp <argument>.");
				values.add("&7Argument:");
				values.add("&7debug &fTurn the debug mode on or off.");
				values.add("&7reload &fReload the Config.yml.");
				values.add("&7radius <int> &fedit Radius.");
				values.add("&7particle <int> &fedit you Particle.");
				values.add("&7toggleparticle &fswitch Particle hide/show.");
				lang.set("Help", values);
				lang.save(file);
			} catch (IOException e) {
				System.out.println("Exestiert");
			}
		}
		
		// The chosen file is parsed again even right after it is written, so the caller gets what
		// is actually on disk and not the object built above.
		return YamlConfiguration.loadConfiguration(file);
	}

}
