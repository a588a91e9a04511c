// Stand-in for the Bukkit API's ConsoleCommandSender: the server's console.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender
{
	public void sendMessage(String text)
	{
		System.out.println(text);
	}
}
