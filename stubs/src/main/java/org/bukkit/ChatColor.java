// Stand-in for the Bukkit API's ChatColor: its text is the colour code a client reads.
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), RED('c'), BLUE('9');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00a7" + code;
	}
}
