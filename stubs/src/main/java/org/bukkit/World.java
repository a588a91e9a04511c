// Stand-in for the Bukkit API's World: keeps every block set in it by position.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
	final String name;
	public final Map<String, Block> blocks = new HashMap<String, Block>();

	World(String name)
	{
		this.name = name;
	}

	public Block getBlockAt(Location loc)
	{
		return blocks.computeIfAbsent((int) loc.x + " " + (int) loc.y + " " + (int) loc.z, Block::new);
	}
}
