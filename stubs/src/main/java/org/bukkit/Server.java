// Stand-in for the Bukkit API's Server and for the Minecraft server that hosts plugins:
// main loads the plugin that plugin.yml names and reads console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	public final World world = new World("world");
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final ConsoleCommandSender console = new ConsoleCommandSender();
	JavaPlugin plugin;

	public Server()
	{
		Bukkit.server = this;
		new File("plugins").mkdir();
	}

	public void enable() throws Exception
	{
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.main).newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.onEnable();
	}

	public void stop()
	{
		scheduler.stop();
		plugin.onDisable();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender()
	{
		return console;
	}

	public World getWorld(String name)
	{
		return name.equals(world.name) ? world : null;
	}

	public Player[] getOnlinePlayers()
	{
		return players.values().toArray(new Player[0]);
	}

	/**
	 * The text only goes to standard output in this stub, unlike Bukkit, which also sends it to
	 * online players and returns how many received it.
	 */
	public void broadcastMessage(String text)
	{
		System.out.println(text);
	}

	public synchronized boolean dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		if (!plugin.description.commands.contains(words[0]))
		{
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");)
		{
			String[] words = line.split(" ", 3);
			try
			{
				if (words[0].equals("join"))
					server.players.put(words[1], new Player(words[1], words.length > 2 ? words[2] : ""));
				else if (words[0].equals("as"))
					server.dispatchCommand(server.players.get(words[1]), words[2]);
				else
					server.dispatchCommand(server.console, line);
			}
			catch (RuntimeException e)
			{
				System.out.println(e);
			}
		}
		server.stop();
	}
}
