/*
 * Tests drive the Treasure plugin through the stub Server and check what it leaves behind: the
 * blocks in the stub world's map, the text sent to standard output and the files under
 * plugins/Treasure. Each test calls start first, which resets the plugin's files, optionally
 * writes a config, swaps in a scheduler that records the timer task instead of running it, enables
 * the plugin and only then redirects standard output into out. The @After method stops whatever
 * start enabled, and chest is the shared check for a spawned chest and its contents.
 */
package me.renlador.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.junit.After;
import org.junit.Test;

public class TreasureTest
{
	private Server server = new Server();
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Player op = new Player("steve", "op");
	/**
	 * The Runnable the plugin registered as a timer, which a test runs by hand; it stays null if
	 * the plugin registered none.
	 */
	private Runnable task;
	/**
	 * Delay and period in ticks, as "delay period".
	 */
	private String ticks;

	// Starts the server on fresh files, or on a config.yml of Width x, Height y, Width z, Block, Spawnwait
	private void start(Object... config) throws Exception
	{
		// Deleting both files makes enable write its defaults, which the first test reads back.
		new File("plugins/Treasure/items.yml").delete();
		new File("plugins/Treasure/config.yml").delete();
		if (config.length > 0)
		{
			new File("plugins/Treasure").mkdir();
			PrintWriter writer = new PrintWriter("plugins/Treasure/config.yml");
			// The config array must hold exactly five values; World is fixed because the stub
			// server only knows the world named "world".
			writer.printf("Width x: %s\nHeight y: %s\nWidth z: %s\nBlock: %s\nSpawnwait: %s\nWorld: world\n", config);
			writer.close();
		}
		server.scheduler = new BukkitScheduler()
		{
			public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period)
			{
				TreasureTest.this.task = task;
				ticks = delay + " " + period;
			}
		};
		// A test may call start twice, and each enable creates a new plugin instance on the same
		// server.
		server.enable();
		// Standard output is redirected only after enable, so exact-match checks on out see just
		// the command's output.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void stop()
	{
		server.stop();
	}

	// Checks that the world holds one chest on the block below, with items of items.yml in its first ten slots
	private String chest(int below)
	{
		String found = null;
		for (String position : server.world.blocks.keySet())
		{
			Block block = server.world.blocks.get(position);
			// Type 54 is the only type for which the Block stub keeps a chest state.
			if (block.type != 54)
				continue;
			found = position;
			String[] xyz = position.split(" ");
			// The key is "x y z", so a chest at "10 70 -5" needs a block of type below at "10 69
			// -5".
			assertEquals(below, server.world.blocks.get(xyz[0] + " " + (Integer.parseInt(xyz[1]) - 1) + " " + xyz[2]).type);
			ItemStack[] slots = block.getState().getInventory().items;
			for (int i = 0; i < slots.length; i++)
				if (slots[i] != null)
				{
					assertTrue(i < 10 && (slots[i].type == 264 || slots[i].type == 7));
					// Amounts must lie between 1 and the default StackLimit of their item, which
					// is 18 for 264 and 20 for 7.
					assertTrue(slots[i].amount >= 1 && slots[i].amount <= (slots[i].type == 264 ? 18 : 20));
				}
		}
		// Exactly two blocks means a single chest and the block under it.
		assertEquals(2, server.world.blocks.size());
		return found;
	}

	@Test
	public void enableWritesMissingFilesAndReadsEditedOnes() throws Exception
	{
		start();
		assertTrue(new String(Files.readAllBytes(Paths.get("plugins/Treasure/items.yml"))).contains("\nItem: 264 StackLimit: 18\nItem: 7 StackLimit: 20\n"));
		assertTrue(new String(Files.readAllBytes(Paths.get("plugins/Treasure/config.yml"))).contains("\nBlock: 89\nSpawnwait: 20\nWorld: world\n"));
		// Block 20 in the config must become the type under the spawned chest.
		start(1000, 150, 1000, 20, 0);
		server.dispatchCommand(op, "spawnchest 1 50 2");
		assertEquals("1 50 2", chest(20));
	}

	@Test
	public void playerWithOpOrPermissionSpawnsChestAtXYZ() throws Exception
	{
		start();
		server.dispatchCommand(op, "spawnchest 10 70 -5");
		assertEquals("10 70 -5", chest(89));
		assertTrue(out.toString().contains(ChatColor.RED + "x: " + ChatColor.BLUE + 10 + ChatColor.RED + " y: " + ChatColor.BLUE + 70 + ChatColor.RED + " z: " + ChatColor.BLUE + -5));
		// Clearing the world lets chest count only the next spawn.
		server.world.blocks.clear();
		server.dispatchCommand(new Player("bob", "treasure.spawnchest"), "spawnchest 3 8 4");
		assertEquals("3 8 4", chest(89));
	}

	@Test
	public void playerWithoutPermissionIsRefused() throws Exception
	{
		start();
		server.dispatchCommand(new Player("alex", ""), "spawnchest 1 50 2");
		assertEquals("[alex] You don't have permission for that!\n", out.toString());
		assertTrue(server.world.blocks.isEmpty());
	}

	@Test
	public void consoleSpawnsOnlyWithPlayersOnline() throws Exception
	{
		start();
		server.dispatchCommand(server.getConsoleSender(), "spawnchest 1 50 2");
		assertEquals(ChatColor.RED + "No chest spawned as there are no players online!\n", out.toString());
		assertTrue(server.world.blocks.isEmpty());
		// Any online player, even one without permission, lets the console spawn a chest.
		server.players.put("alex", new Player("alex", ""));
		server.dispatchCommand(server.getConsoleSender(), "spawnchest 1 50 2");
		assertEquals("1 50 2", chest(89));
	}

	@Test
	public void timedSpawnRunsEverySpawnwaitMinutes() throws Exception
	{
		start(1000, 150, 1000, 89, 0);
		// Spawnwait 0 must register no timer.
		assertNull(task);
		start(1000, 150, 1000, 89, 3);
		// Three minutes is 3 × 60 s × 20 ticks = 3600 ticks, used as both delay and period.
		assertEquals("3600 3600", ticks);
		server.players.put("alex", new Player("alex", ""));
		task.run();
		chest(89);
	}

	@Test
	public void stoppingTheServerDisablesThePlugin() throws Exception
	{
		start();
		StreamHandler log = new StreamHandler(out, new SimpleFormatter());
		// The disable message goes to the "Minecraft" logger, and this handler copies it into out;
		// flush is needed because StreamHandler buffers.
		Logger.getLogger("Minecraft").addHandler(log);
		server.stop();
		log.flush();
		assertTrue(out.toString().contains("Treasure Has Been Disabled!"));
	}

	@Test
	public void argumentsReplaceXThenYThenZOfARandomSpot() throws Exception
	{
		Set<String> seen = new HashSet<String>();
		start(1, 8, 2, 89, 0);
		// With Width x 1, Height y 8 and Width z 2, the check below allows 3 × 2 × 5 = 30
		// positions, and all 30 must turn up in 600 spawns.
		for (int i = 0; i < 600; i++)
		{
			server.world.blocks.clear();
			server.dispatchCommand(op, "spawnchest");
			seen.add(chest(89));
		}
		for (String position : seen)
			assertTrue(position, position.matches("-?[01] [78] -?[012]"));
		assertEquals(30, seen.size());
		server.world.blocks.clear();
		// One argument fixes x and leaves y and z random, while two arguments fix x and y.
		server.dispatchCommand(op, "spawnchest 5");
		assertTrue(chest(89).matches("5 [78] -?[012]"));
		server.world.blocks.clear();
		server.dispatchCommand(op, "spawnchest 5 20");
		assertTrue(chest(89).matches("5 20 -?[012]"));
	}
}
