/*
 * Spawns a chest holding random items at a random or given spot in one configured world, either on
 * command or on a repeating timer. On enable it creates the plugin folder and two default text
 * files if they are missing, then parses them into static fields: item IDs with stack limits,
 * spawn bounds, the support block, the interval and the world name. When the interval is positive,
 * a scheduled task issues the spawn command as the console, so it reaches the same command handler
 * a player does. The handler checks the sender, places the chest and the block under it, fills
 * slots and broadcasts the coordinates.
 */
package me.renlador.treasure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Treasure extends JavaPlugin implements Listener
{
	public static Treasure plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	private static Random random = new Random();
	/**
	 * Parallel to stacks: index i in both lists describes one configured item, so both are
	 * appended together while parsing.
	 */
	private static ArrayList<Integer> items = new ArrayList<Integer>();
	private static ArrayList<Integer> stacks = new ArrayList<Integer>();
	private static int maxX;
	private static int maxY;
	private static int maxZ;
	private static int block;
	private static int wait;
	private static String world;
	
	public void onDisable() 
	{
		PluginDescriptionFile pdfFile = this.getDescription();
 	    this.logger.info(pdfFile.getName() + " Has Been Disabled!");
	}
	
	
	public void onEnable() 
	{
		getServer().getPluginManager().registerEvents(this, this);	
    	
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info( pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Been Enabled!" );
		this.logger.info("Treasure sponsored by NimbusServe -- $8/month for 2GB RAM Minecraft Servers! ");
		this.logger.info("Visit http://www.nimbusserve.example to order!");
		File folder = new File("plugins/Treasure");
		File itemsFile = new File("plugins/Treasure/items.yml");
		File configFile = new File("plugins/Treasure/config.yml");
		// The folder must exist before the PrintWriter calls below, because they cannot create
		// missing parent directories.
		if (folder.exists()==false)
		{
			folder.mkdir();
		}
		if (itemsFile.exists()==false)
		{
			try
			{
				PrintWriter out = new PrintWriter(itemsFile);
				out.println("#Treasure plugin ITEMS configuration:");
				out.println("#The config below would enable the plugin to spawn diamond (ID: 264)");
				out.println("#in stacks up to 18 diamonds, and bedrock in stacks up to 20.");
				out.println("Item: 264 StackLimit: 18");
				out.println("Item: 7 StackLimit: 20");
				out.close();
			}
			catch (Exception e) {}
		}
		if (configFile.exists()==false)
			try
			{
				PrintWriter out = new PrintWriter(configFile);
				out.println("#Treasure plugin GENERAL configuration:");
				out.println("#Example: width x of 1000 would mean the chest would spawn anywhere between -1000 and 1000 x.");
				out.println("#Height of y, however, is the max height you would find the chest at.");
				out.println("#The Block number is the block that spawns below the chest. By default, it spawns on Glowstone.");
				out.println("#Spawnwait is the number of minutes between each chest spawn. 0 will disable automatic spawning.");
				out.println("Width x: 1000");
				out.println("Height y: 150");
				out.println("Width z: 1000");
				out.println("Block: 89");
				out.println("Spawnwait: 20");
				out.println("World: world");
				out.close();
			}
			catch (Exception e) {}
		try
		{
			Scanner scan = new Scanner(itemsFile);
			while(scan.hasNextLine())
			{
				String temp = scan.nextLine();
				if(temp.length() > 0 && temp.charAt(0) != '#')
				{
					// The ID is taken as the four characters after "Item: " and cut at the first
					// space. For example, "Item: 264 StackLimit: 18" gives "264 ", trimmed to
					// "264", and "Item: 7 StackLimit: 20" gives "7 St", trimmed to "7". The line
					// must therefore be at least ten characters long.
					String tempNum = temp.substring(temp.indexOf("Item: ") + 6, temp.indexOf("Item: ") + 10);
					if(tempNum.contains(" "))
						tempNum = tempNum.substring(0, tempNum.indexOf(" "));
					items.add(Integer.parseInt(tempNum));
					// Everything after "StackLimit: " becomes the limit, so "StackLimit: 18"
					// stores 18.
					tempNum = temp.substring(temp.indexOf("StackLimit: ") + 12);
					stacks.add(Integer.parseInt(tempNum));
				}
			}
			scan.close();
			scan = new Scanner(configFile);
			// Settings are read by position: the n-th non-comment line sets the n-th value
			int currentCount = 0;
			while(scan.hasNextLine())
			{
				String temp = scan.nextLine();
				if(temp.length() > 0 && temp.charAt(0) != '#')
				{
					if(currentCount == 0)
					{
						maxX = Integer.parseInt(temp.substring(temp.indexOf("Width x: ") + 9));
						currentCount++;
						continue;
					}
					if(currentCount == 1)
					{
						maxY = Integer.parseInt(temp.substring(temp.indexOf("Height y: ") + 10));
						currentCount++;
						continue;
					}
					if(currentCount == 2)
					{
						maxZ = Integer.parseInt(temp.substring(temp.indexOf("Width z: ") + 9));
						currentCount++;
						continue;
					}
					if(currentCount == 3)
					{
						block = Integer.parseInt(temp.substring(temp.indexOf("Block: ") + 7));
						currentCount++;
						continue;
					}
					if(currentCount == 4)
					{
						wait = Integer.parseInt(temp.substring(temp.indexOf("Spawnwait: ") + 11));
						currentCount++;
						continue;
					}
					// This branch never advances the count, so every later non-comment line
					// replaces the world name and the last one wins.
					if(currentCount == 5)
					{
						world = temp.substring(temp.indexOf("World: ") + 7);
						continue;
					}
				}
			}
			scan.close();
		}
		catch(FileNotFoundException e) {}
		if(wait > 0)
		{
			// The period is in ticks at 20 per second. A wait of 20 minutes gives 20 * 20 * 60 =
			// 24000 ticks for both the first delay and the repeat.
			getServer().getScheduler().runTaskTimer(this, new Runnable() 
			{
				public void run()
				{
					// Running the command as the console sends it through the console branch of
					// onCommand, so a timed spawn only happens while players are online.
					Treasure.this.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "spawnchest");
				}
			}
			, wait * 20L * 60L, wait * 20L * 60L);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{
		if (commandLabel.equalsIgnoreCase("spawnchest"))
		{
			if (sender instanceof Player)
			{
				// Only ops or holders of treasure.spawnchest get past the check below; everyone
				// else receives the refusal message.
				Player player = ((Player) sender).getPlayer();
				if(player.isOp() == true || player.hasPermission("treasure.spawnchest"))
				{	
					// Random x spans -maxX to maxX. With maxX = 1000, nextInt(2001) yields
					// 0..2000, and subtracting 1000 gives -1000..1000.
					int x = random.nextInt(maxX * 2 + 1) - maxX;
					// Random y runs from 7 up to maxY. With maxY = 150, nextInt(144) gives 0..143,
					// and adding 7 gives 7..150. nextInt needs a positive bound, so maxY must be
					// above 6.
					int y = random.nextInt(maxY - 6) + 7;
					int z = random.nextInt(maxZ * 2 + 1) - maxZ;
					// Arguments replace the random coordinates in the order x, y, z. Giving only x
					// keeps the random y and z.
					if(args.length > 0)
					{
						if(args[0] != null)
							x = Integer.parseInt(args[0]);
						if(args.length > 1 && args[1] != null)
							y = Integer.parseInt(args[1]);
						if(args.length > 2 && args[2] != null)
							z = Integer.parseInt(args[2]);
					}
					// The world is looked up by the configured name each time.
					Location loc = new Location(getServer().getWorld(world), x, y, z);
					World bukkitWorld = loc.getWorld();
					Block chestBlock = bukkitWorld.getBlockAt(loc);
					chestBlock.setTypeId(54);
					
					// Moving the location down one places the configured support block directly
					// beneath the chest.
					loc.setY(loc.getY() - 1);
					Block belowBlock = bukkitWorld.getBlockAt(loc);
					belowBlock.setTypeId(block);
					
					// The state is read only after the block type is set, so the cast applies to
					// the newly placed chest.
					Chest chest = (Chest) chestBlock.getState();
					// Each of the first ten slots independently gets an item with a 50% chance.
					for(int i = 0; i < 10; i++)
					{
						if(random.nextInt(2) == 1)
						{
							int itemArrayNum = random.nextInt(items.size());
							// The amount is 1 up to the item's limit. A limit of 18 gives
							// nextInt(18) + 1, which is 1..18. An empty item list would make
							// nextInt(0) throw.
							ItemStack choice = new ItemStack(items.get(itemArrayNum), random.nextInt(stacks.get(itemArrayNum)) + 1);
							chest.getInventory().setItem(i, choice);
						}
					}
					getServer().broadcastMessage(ChatColor.AQUA + "A MysteryChest has spawned! " + ChatColor.RED + "x: " + ChatColor.BLUE + x + ChatColor.RED + " y: " + ChatColor.BLUE + y + ChatColor.RED + " z: " + ChatColor.BLUE + z);
					return true;
				}
				else
				{
					player.sendMessage("You don't have permission for that!");
				}
			}
			else if (sender instanceof ConsoleCommandSender)
			{
				// The console, including the scheduled task, only spawns a chest when at least one
				// player is online. Otherwise it broadcasts the reason.
				if(getServer().getOnlinePlayers().length > 0)
				{
					int x = random.nextInt(maxX * 2 + 1) - maxX;
					int y = random.nextInt(maxY - 6) + 7;
					int z = random.nextInt(maxZ * 2 + 1) - maxZ;
					if(args.length > 0)
					{
						if(args[0] != null)
							x = Integer.parseInt(args[0]);
						if(args.length > 1 && args[1] != null)
							y = Integer.parseInt(args[1]);
						if(args.length > 2 && args[2] != null)
							z = Integer.parseInt(args[2]);
					}
					Location loc = new Location(getServer().getWorld(world), x, y, z);
					World bukkitWorld = loc.getWorld();
					Block chestBlock = bukkitWorld.getBlockAt(loc);
					chestBlock.setTypeId(54);
					loc.setY(loc.getY() - 1);
					
					Block belowBlock = bukkitWorld.getBlockAt(loc);
					belowBlock.setTypeId(block);
					
					Chest chest = (Chest) chestBlock.getState();
					for(int i = 0; i < 10; i++)
					{
						if(random.nextInt(2) == 1)
						{
							int itemArrayNum = random.nextInt(items.size());
							ItemStack choice = new ItemStack(items.get(itemArrayNum), random.nextInt(stacks.get(itemArrayNum)) + 1);
							chest.getInventory().setItem(i, choice);
						}
					}
					getServer().broadcastMessage(ChatColor.AQUA + "A MysteryChest has spawned! " + ChatColor.RED + "x: " + ChatColor.BLUE + x + ChatColor.RED + " y: " + ChatColor.BLUE + y + ChatColor.RED + " z: " + ChatColor.BLUE + z);
					return true;
				}
				else
				{
					getServer().broadcastMessage(ChatColor.RED + "No chest spawned as there are no players online!");
				}
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text, even when the
		// sender was refused.
		return true;
	}
}
