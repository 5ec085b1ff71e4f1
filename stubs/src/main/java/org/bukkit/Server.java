// Stand-in for Bukkit's Server: the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only five of Bukkit Server's many methods.
 */
public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Collection<? extends Player> getOnlinePlayers();

	CommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
