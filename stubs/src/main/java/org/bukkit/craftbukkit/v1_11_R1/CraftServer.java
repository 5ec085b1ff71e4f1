// Stand-in for CraftBukkit's server: one world, the online players, the plug-in and the four
// stand-in plug-ins; sync tasks run on ticks, clicks fire the plug-in's listeners, and the
// plug-in's command is run. Everything that happens is printed.
package org.bukkit.craftbukkit.v1_11_R1;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.server.v1_11_R1.EnumParticle;
import net.minecraft.server.v1_11_R1.Packet;
import net.minecraft.server.v1_11_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler {
	private final File folder;
	private final PrintStream out;
	public final World world = new World();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Command> commands = new ArrayList<>();
	private JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private final CommandSender console = message -> print("[console] " + message);

	/** Plug-ins keep their data in folder/plugins/NAME. */
	public CraftServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		for (String name : new String[] {"WorldGuard", "PlotSquared", "PlaceholderAPI", "ASkyBlock"}) {
			StandInPlugin stand = name.equals("WorldGuard") ? new WorldGuardPlugin() : new StandInPlugin();
			stand.init(this, name, new File(folder, "plugins/" + name));
			plugins.put(name, stand);
		}
	}

	public static void print(String line) {
		((CraftServer) Bukkit.getServer()).out.println(line);
	}

	/** Loads and enables the plug-in that the plugin.yml found by the loader names. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = description.get("name").toString();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
			Object aliases = e.getValue().get("aliases");
			commands.add(new Command(e.getKey(), String.valueOf(e.getValue().get("usage")),
					aliases == null ? Collections.<String>emptyList() : (List<String>) aliases));
		}
		plugin = (JavaPlugin) Class.forName(description.get("main").toString(), true, loader).newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		plugins.put(name, plugin);
		guard("Enabling " + name, () -> plugin.setEnabled(true));
		return plugin;
	}

	public void stop() {
		for (JavaPlugin each : plugins.values()) {
			guard("Disabling " + each.getName(), () -> each.setEnabled(false));
		}
	}

	/** One server tick: runs the tasks that are due, then prints the particles each player got. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next == tick) {
				if (task.period > 0) {
					task.next += task.period;
				} else {
					tasks.remove(task);
				}
				guard("A task", task.run::run);
			}
		}
		for (CraftPlayer p : players.values()) {
			List<Packet> sent = p.getHandle().playerConnection.sent;
			if (!sent.isEmpty()) {
				Map<EnumParticle, Integer> counts = new EnumMap<>(EnumParticle.class);
				for (Packet packet : sent) {
					counts.merge(((PacketPlayOutWorldParticles) packet).particle, 1, Integer::sum);
				}
				StringBuilder line = new StringBuilder();
				counts.forEach((type, n) -> line.append(line.length() == 0 ? "" : ", ").append(n).append(' ').append(type));
				print("[" + p.getName() + "] particles: " + line);
				sent.clear();
			}
		}
	}

	/** Runs the plug-in's command when the line names it, in any case; false when it names none. */
	public boolean runCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		String label = words[0];
		for (Command command : commands) {
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
				String[] args = Arrays.copyOfRange(words, 1, words.length);
				guard("/" + line.trim(), () -> {
					if (!plugin.onCommand(sender, command, label, args)) {
						sender.sendMessage(command.getUsage().replace("<command>", label));
					}
				});
				return true;
			}
		}
		return false;
	}

	/** Fires a click on a slot of the inventory the player has open. */
	public void click(CraftPlayer who, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(who, Objects.requireNonNull(who.getOpenInventory(), "no inventory open"), slot);
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : new ArrayList<>(listeners)) {
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)
							&& !(handler.ignoreCancelled() && event.isCancelled())) {
						guard("A click", () -> method.invoke(listener, event));
					}
				}
			}
		}
	}

	private static class Task {
		final Runnable run;
		long next;
		final long period;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	private interface Action {
		void run() throws Exception;
	}

	/** Prints what went wrong, where the server would log it, and goes on. */
	private void guard(String what, Action action) {
		try {
			action.run();
		} catch (Exception e) {
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			print("[SEVERE] " + what + " threw " + t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : ""));
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	/** Runs the plug-in's command when the line names it, else prints the line as run. */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (!runCommand(sender, commandLine)) {
			print("[console] ran: " + commandLine);
		}
		return true;
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin owner) {
		listeners.add(listener);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	@Override
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public int scheduleSyncDelayedTask(JavaPlugin owner, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(owner, task, delay, 0);
	}

	/** A delay under one tick runs on the next tick, as Bukkit does. */
	@Override
	public int scheduleSyncRepeatingTask(JavaPlugin owner, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + Math.max(1, delay), period));
		return tasks.size();
	}
}
