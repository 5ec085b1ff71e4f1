// Stand-in for Bukkit's JavaPlugin: the data folder plugins/NAME, config.yml with the jar's
// config.yml as its defaults, and a logger that prints.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;

	/** Done by the server before the plug-in is enabled. */
	public void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			CraftServer.print("[INFO] " + (enabled ? "Enabling " : "Disabling ") + name);
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		// Builds a new printing logger on every call, unlike Bukkit, which keeps one plugin logger
		// per plugin.
		return new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				CraftServer.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}
		};
	}

	/** The file as read at the first call or the last reloadConfig. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		String defaults = resource("config.yml");
		if (defaults != null) {
			YamlConfiguration loaded = new YamlConfiguration();
			try {
				loaded.loadFromString(defaults);
			} catch (Exception e) {
				// Bukkit logs a malformed bundled config.yml and carries on with empty defaults,
				// while this stub throws.
				throw new IllegalStateException("The jar's config.yml is not YAML", e);
			}
			config.setDefaults(loaded);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the jar's config.yml into the data folder when absent. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		// A jar without config.yml leaves this a no-op here, whereas Bukkit's saveResource throws
		// IllegalArgumentException for the missing resource.
		String defaults = file.exists() ? null : resource("config.yml");
		if (defaults != null) {
			try {
				dataFolder.mkdirs();
				Files.write(file.toPath(), defaults.getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String resource(String path) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try (Scanner text = new Scanner(in, "UTF-8")) {
			return text.useDelimiter("\\A").hasNext() ? text.next() : "";
		}
	}
}
