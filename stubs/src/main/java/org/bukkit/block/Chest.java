// Stand-in for the Bukkit API's Chest: the state of a chest block, holding its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest
{
	private final Inventory inventory;

	Chest(String position)
	{
		inventory = new Inventory("chest " + position);
	}

	public Inventory getInventory()
	{
		return inventory;
	}
}
