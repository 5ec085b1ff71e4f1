// Stand-in for Bukkit's PlayerInventory: the item in the main hand only.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack hand = new ItemStack(Material.AIR, 0, (short) 0);

	/** An AIR stack for an empty hand. */
	public ItemStack getItemInHand() {
		return hand;
	}

	/** Null or a stack of 0 or fewer leaves the hand empty, as the server reads it. */
	public void setItemInMainHand(ItemStack item) {
		hand = item == null || item.getAmount() <= 0 ? new ItemStack(Material.AIR, 0, (short) 0) : item;
	}
}
