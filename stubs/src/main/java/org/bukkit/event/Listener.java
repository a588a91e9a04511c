// Stand-in for the Bukkit API's Listener: a type that handles events.
package org.bukkit.event;

public interface Listener
{
}
