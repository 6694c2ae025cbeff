// Stand-in for the Bukkit API: the base of a plugin, with its server, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
  /**
   * The server is whichever one was loading when this object was built; Bukkit instead requires
   * its plugin class loader and throws otherwise.
   */
  private final Server server = Server.loading;
  private FileConfiguration config;

  public Server getServer()
  {
    return server;
  }

  public File getDataFolder()
  {
    return server.dataFolder;
  }

  // The data folder's config.yml, with the bundled one for the keys it lacks.
  public FileConfiguration getConfig()
  {
    if (config == null)
    {
      File file = new File(getDataFolder(), "config.yml");
      try (InputStream saved = file.exists() ? new FileInputStream(file) : null; InputStream defaults = getClass().getResourceAsStream("/config.yml"))
      {
        config = new FileConfiguration(saved == null ? null : new Yaml().load(saved), new Yaml().load(defaults));
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
    }
    return config;
  }

  public void saveDefaultConfig()
  {
    File file = new File(getDataFolder(), "config.yml");
    try (InputStream defaults = getClass().getResourceAsStream("/config.yml"))
    {
      getDataFolder().mkdirs();
      if (!file.exists())
      {
        Files.copy(defaults, file.toPath());
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void onEnable()
  {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }
}
