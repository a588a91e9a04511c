// Stand-in for the Bukkit API's Block: a type, and a chest's state where the type is 54.
package org.bukkit.block;

public class Block
{
	final String position;
	public int type;
	Chest state;

	public Block(String position)
	{
		this.position = position;
	}

	public void setTypeId(int type)
	{
		this.type = type;
		state = type == 54 ? new Chest(position) : null;
		System.out.println("block " + position + " type " + type);
	}

	public Chest getState()
	{
		return state;
	}
}
