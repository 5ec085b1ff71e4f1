// The stand-in server's start: `java -jar stand-in-server.jar PLUGIN.jar` loads and enables the
// plug-in, then carries out typed lines until `stop` or the end of input, and disables it.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Sheep;
import org.bukkit.inventory.ItemStack;

public class Terminal {
	private final CraftServer server;

	public Terminal(CraftServer server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		if (args.length != 1) {
			out.println("usage: java -jar stand-in-server.jar PLUGIN.jar");
			System.exit(2);
		}
		CraftServer server = new CraftServer(new File("."), out);
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Terminal.class.getClassLoader()));
		Terminal terminal = new Terminal(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && terminal.type(line)) {
			continue;
		}
		server.stop();
	}

	/**
	 * Carries out one line, false for stop: join NAME X Y Z, op NAME, perm NAME NODE, mode NAME MODE,
	 * hand NAME ID DATA AMOUNT, sheep X Y Z COLOUR, NAME /COMMAND ARGS, console COMMAND ARGS,
	 * click NAME SLOT, enable PLUGIN, area PLUGIN X1 Z1 X2 Z2 OWNER, tick N, look, stop.
	 */
	public boolean type(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				if (server.players.containsKey(w[1])) {
					throw new IllegalArgumentException(w[1] + " is online already");
				}
				CraftPlayer joined = new CraftPlayer(w[1], at(w, 2));
				server.players.put(w[1], joined);
				server.world.entities.add(joined);
				break;
			case "op":
				player(w[1]).op = true;
				break;
			case "perm":
				player(w[1]).permissions.add(w[2].toLowerCase());
				break;
			case "mode":
				player(w[1]).gameMode = GameMode.valueOf(w[2].toUpperCase());
				break;
			case "hand":
				Material material = Objects.requireNonNull(Material.getMaterial(number(w[2])), "no material " + w[2]);
				player(w[1]).getInventory().setItemInMainHand(new ItemStack(material, number(w[4]), (short) number(w[3])));
				break;
			case "sheep":
				server.world.entities.add(new Sheep(at(w, 1), DyeColor.valueOf(w[4].toUpperCase())));
				break;
			case "console":
				if (!server.runCommand(server.getConsoleSender(), line.trim().substring(7))) {
					server.getConsoleSender().sendMessage("Unknown command");
				}
				break;
			case "click":
				server.click(player(w[1]), number(w[2]));
				break;
			case "enable":
				stand(w[1]).setEnabled(true);
				break;
			case "area":
				stand(w[1]).addArea(number(w[2]), number(w[3]), number(w[4]), number(w[5]), w[6]);
				break;
			case "tick":
				for (int i = w.length > 1 ? number(w[1]) : 1; i > 0; i--) {
					server.tick();
				}
				break;
			case "look":
				for (Entity e : server.world.getEntities()) {
					if (e instanceof CraftPlayer) {
						CraftPlayer p = (CraftPlayer) e;
						ItemStack hand = p.getInventory().getItemInHand();
						CraftServer.print(p.getName() + " at " + p.getLocation() + ", " + p.getGameMode() + ", holding " + hand.getAmount()
								+ " " + hand.getType() + ":" + hand.getDurability());
					} else {
						CraftServer.print("sheep at " + e.getLocation() + ", " + ((Sheep) e).getColor());
					}
				}
				break;
			default:
				if (w.length < 2 || !w[1].startsWith("/")) {
					throw new IllegalArgumentException("unknown line");
				}
				CraftPlayer p = player(w[0]);
				if (!server.runCommand(p, line.trim().substring(w[0].length()).trim().substring(1))) {
					p.sendMessage("Unknown command.");
				}
			}
		} catch (RuntimeException e) {
			CraftServer.print("Cannot do \"" + line + "\": " + e.getMessage());
		}
		return true;
	}

	private CraftPlayer player(String name) {
		return Objects.requireNonNull(server.players.get(name), "no player " + name + " online");
	}

	private StandInPlugin stand(String name) {
		if (!(server.getPlugin(name) instanceof StandInPlugin)) {
			throw new IllegalArgumentException("no stand-in plug-in " + name);
		}
		return (StandInPlugin) server.getPlugin(name);
	}

	private Location at(String[] w, int from) {
		return new Location(server.world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]));
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}
}
