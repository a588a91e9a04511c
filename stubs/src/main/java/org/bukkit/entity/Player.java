// Stand-in for the Bukkit API's Player: a player online, an operator or holding one permission.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	final String name, permission;

	public Player(String name, String permission)
	{
		this.name = name;
		this.permission = permission;
	}

	public Player getPlayer()
	{
		return this;
	}

	public boolean isOp()
	{
		return permission.equals("op");
	}

	public boolean hasPermission(String name)
	{
		return permission.equals(name);
	}

	public void sendMessage(String text)
	{
		System.out.println("[" + name + "] " + text);
	}
}
