// Stand-in for the Bukkit API's BukkitScheduler: runs tasks on a background thread, 50 ms a tick.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		executor.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	public void stop()
	{
		executor.shutdownNow();
	}
}
