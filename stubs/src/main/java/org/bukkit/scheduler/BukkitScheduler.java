// Stand-in for the Bukkit API's BukkitScheduler: runs the server's tasks 50 ms a tick, one at a time
// with commands, as Server.dispatchCommand is synchronized.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		executor.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	public void stop()
	{
		executor.shutdownNow();
	}
}
