// Stand-in for the Bukkit API's PluginDescriptionFile: what a plugin's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
	final String name, version;
	public final String main;
	public final Set<String> commands;

	public PluginDescriptionFile(InputStream in)
	{
		Map<String, Object> yml = new Yaml().load(in);
		name = (String) yml.get("name");
		version = String.valueOf(yml.get("version"));
		main = (String) yml.get("main");
		// A plugin.yml without commands throws here, unlike Bukkit, where commands are optional.
		commands = ((Map<String, Object>) yml.get("commands")).keySet();
	}

	public String getName()
	{
		return name;
	}

	public String getVersion()
	{
		return version;
	}
}
