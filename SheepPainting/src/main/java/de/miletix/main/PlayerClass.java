/*
 * Stores per-player values in a YAML file named after the player's UUID, in the Players subfolder
 * of the plugin data folder. Every call reloads the file from disk, and Save and Add write it back
 * at once, so nothing is cached between calls.
 */
package de.miletix.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlayerClass implements Listener{
	public Main plugin;
	public PlayerClass(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Creates the folder and file on first use, then stores Input as a string under Path,
	 * replacing any earlier value; mkdir makes only the last folder level.
	 */
	public void Save(Player p, String Path, String Input) {
		File ordner = new File(plugin.getDataFolder().getPath() + "/Players");
		File file = new File(plugin.getDataFolder().getPath() + "/Players", p.getUniqueId() + ".yml");
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				System.out.println("Exestiert");
			}
		}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(Path, Input);
		try {
			cfg.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Adds number to the stored Counter, reading a missing entry as 0; unlike Save, it does not
	 * create the folder or file first.
	 */
	public void Add(Player p, int number) {
		File file = new File(plugin.getDataFolder().getPath() + "/Players", p.getUniqueId() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set("Counter", cfg.getInt("Counter")+number);
		try {
			cfg.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the key is absent, creating the folder and an empty file first if they are
	 * missing.
	 */
	public String get(Player p, String Input) {
		File ordner = new File(plugin.getDataFolder().getPath() + "/Players");
		File file = new File(plugin.getDataFolder().getPath() + "/Players", p.getUniqueId() + ".yml");
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				System.out.println("Exestiert");
			}
		}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getString(Input);
	}
	
	/**
	 * Returns 0 when the key is absent or its value is not numeric.
	 */
	public int getInt(Player p, String Input) {
		File ordner = new File(plugin.getDataFolder().getPath() + "/Players");
		File file = new File(plugin.getDataFolder().getPath() + "/Players", p.getUniqueId() + ".yml");
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				System.out.println("Exestiert");
			}
		}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getInt(Input);
	}
}
