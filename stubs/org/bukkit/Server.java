// Stand-in for the Bukkit server: loads the plugin that plugin.yml names; one player acts on one block.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  // The server whose plugin is being created: the plugin's constructor takes it.
  public static Server loading;
  public final File dataFolder;
  public final Player player = new Player();
  public final Block block = new Block();
  public PlayerInteractEvent click;
  private final PluginManager pluginManager = new PluginManager();
  private final Map<?, ?> commands;
  private final JavaPlugin plugin;

  public Server(File pluginsFolder) throws ReflectiveOperationException
  {
    Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    commands = (Map<?, ?>)description.get("commands");
    dataFolder = new File(pluginsFolder, (String)description.get("name"));
    loading = this;
    plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
  }

  public PluginManager getPluginManager()
  {
    return pluginManager;
  }

  public CommandSender getConsoleSender()
  {
    return message -> System.out.println("[console] " + message);
  }

  public void input(String line) throws ReflectiveOperationException
  {
    String[] words = line.trim().split(" +");
    click = null;
    if (words[0].startsWith("/") && commands.containsKey(words[0].substring(1)))
    {
      String label = words[0].substring(1);
      // Commands reach onCommand with no permission check, and the returned boolean is ignored,
      // whereas Bukkit sends the plugin.yml usage text when onCommand returns false.
      plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
    }
    else if (words[0].equals("left") || words[0].equals("right"))
    {
      // The event gets the hand item even when it is AIR, where Bukkit passes null for an empty
      // hand.
      click = new PlayerInteractEvent(player, Action.valueOf(words[0].toUpperCase() + "_CLICK_BLOCK"), player.getItemInHand(), block);
      pluginManager.callEvent(click);
    }
    else if (words[0].equals("hold"))
    {
      player.setItemInHand(new ItemStack(Material.valueOf(words[1])));
    }
    else if (words[0].equals("perm"))
    {
      player.permissions.add(words[1]);
    }
    else
    {
      System.out.println("unknown input: " + line);
    }
    System.out.println("hand: " + player.getItemInHand() + "; block data: " + block.getData() + (click == null ? "" : "; cancelled: " + click.isCancelled()));
  }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null)
    {
      try
      {
        server.input(line);
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
    }
  }
}
