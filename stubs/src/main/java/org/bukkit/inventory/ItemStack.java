// Stand-in for the Bukkit API's ItemStack: an amount of one item type.
package org.bukkit.inventory;

public class ItemStack
{
	public final int type, amount;

	public ItemStack(int type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
}
