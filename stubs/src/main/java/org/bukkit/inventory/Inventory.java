// Stand-in for the Bukkit API's Inventory: the slots of a chest.
package org.bukkit.inventory;

public class Inventory
{
	final String owner;
	public final ItemStack[] items = new ItemStack[27];

	public Inventory(String owner)
	{
		this.owner = owner;
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item;
		System.out.println(owner + " slot " + slot + ": item " + item.type + " x " + item.amount);
	}
}
