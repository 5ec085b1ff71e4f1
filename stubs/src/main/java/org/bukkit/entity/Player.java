// Stand-in for Bukkit's Player: the members the plug-in calls. Each message and each inventory
// opened or closed is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {
	private final String name;
	public final Set<String> permissions = new HashSet<>();
	public boolean op;
	public GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	protected Player(String name, UUID uuid, Location location) {
		super(uuid, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/** True for an operator and for each node given, in any case. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Gives the Inventory last opened, or null when none is open, whereas Bukkit returns an
	 * InventoryView and falls back to the player's crafting view.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	@Override
	public void sendMessage(String message) {
		CraftServer.print("[" + name + "] " + message);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		StringBuilder slots = new StringBuilder();
		for (int i = 0, from = 0; i < inventory.getSize(); i++) {
			String item = label(inventory.getItem(i));
			if (i + 1 == inventory.getSize() || !item.equals(label(inventory.getItem(i + 1)))) {
				slots.append(slots.length() == 0 ? "" : ", ").append(from == i ? "" + i : from + "-" + i).append(": ").append(item);
				from = i + 1;
			}
		}
		CraftServer.print("[" + name + "] opens \"" + inventory.getTitle() + "\": " + slots);
	}

	public void closeInventory() {
		if (open != null) {
			CraftServer.print("[" + name + "] closes \"" + open.getTitle() + "\"");
			open = null;
		}
	}

	private static String label(ItemStack item) {
		if (item == null) {
			return "empty";
		}
		return item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : item.getType().name();
	}
}
