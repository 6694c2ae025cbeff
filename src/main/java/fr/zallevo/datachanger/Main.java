/*
 * A Bukkit plugin for changing data values on blocks and items, gated by permission nodes named in
 * the config. The datachanger or dc command gives a tool item whose name and lore carry a number
 * from 0 to 15, and it can also rename the held item, replace its lore or set its data value.
 * Clicking a block while holding that tool reads the number back from the lore and writes it to
 * the block. Every player-facing text comes from config keys, with & turned into the § colour sign
 * and the placeholders %d, %n and %l filled in.
 */
package fr.zallevo.datachanger;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as both the plugin and its own event listener.
 */
public class Main
  extends JavaPlugin
  implements Listener
{
  /**
   * Flips on each handled tool click, so the change message is sent only on every other click.
   */
  public boolean say = true;
  
  public void onEnable()
  {
    // Registers this same instance, so stick receives PlayerInteractEvent.
    getServer().getPluginManager().registerEvents(this, this);
    getServer().getConsoleSender().sendMessage(this.prefix + getConfig().getString("translate.enable").replace("&", "§"));
    
    // Writes the bundled config.yml only when no file exists yet, so a server's own edits are
    // kept.
    setupConfig();
  }
  
  /**
   * Set when the plugin object is built, before onEnable runs; for example, "&6[DC]" becomes
   * "§6[DC]§r " so the message after it starts with reset formatting.
   */
  public String prefix = getConfig().getString("translate.prefix").replace("&", "§") + "§r ";
  
  public void setupConfig()
  {
    File config = new File(getDataFolder(), "config.yml");
    if (!config.exists()) {
      saveDefaultConfig();
    }
  }
  
  @EventHandler
  public void stick(PlayerInteractEvent e)
  {
    // Reacts to left and right clicks on a block, and only while holding an item whose display
    // name contains the DataChanger marker and whose lore has the value line.
    if (((e.getAction() == Action.RIGHT_CLICK_BLOCK) || (e.getAction() == Action.LEFT_CLICK_BLOCK)) && 
      (e.getItem() != null) && 
      (e.getItem().hasItemMeta()) && 
      (e.getItem().getItemMeta().hasDisplayName()) && 
      (e.getItem().getItemMeta().getDisplayName().contains("§eDataChanger:")) && 
      (e.getItem().getItemMeta().getLore() != null) && (e.getItem().getItemMeta().getLore().size() > 1))
    {
      // The permission node's name comes from the config; without it the click goes through as a
      // normal interaction.
      if (e.getPlayer().hasPermission(getConfig().getString("permission.stick")))
      {    	
        // Cancelling stops the usual effect of the click, so only the data change happens.
        e.setCancelled(true);
        
    	Block b = e.getClickedBlock();
        // Lore index 1 is the "§e" plus number line that the stick command writes; for example,
        // "§e7" becomes "7", which must parse as a whole number.
        String s = e.getItem().getItemMeta().getLore().get(1).replace("§e", "");
        
        // The value is cut to a byte; the stick command only ever writes 0 to 15, which fits.
        b.setData((byte)Integer.parseInt(s));
        
        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.FIREWORK_BLAST, 100.0F, 1.0F);
        if (this.say)
        {
          e.getPlayer().sendMessage(this.prefix + getConfig().getString("translate.change").replace("&", "§").replace("%d", s));
          this.say = false;
        }
        else
        {
          this.say = true;
        }
      }
    }
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      // Both command names reach the same handler.
      if ((cmd.getName().equalsIgnoreCase("datachanger")) || (cmd.getName().equalsIgnoreCase("dc")))
      {
        if (p.hasPermission(getConfig().getString("permission.command")))
        {      	
          // One argument shows the help or usage text, two arguments choose a subcommand, and any
          // other count gets the usage text.
          if (args.length == 1)
          {
            if (args[0].equalsIgnoreCase("help")) {
              p.sendMessage(this.prefix + getConfig().getString("translate.commands").replace("&", "§"));
            } else {
        	  p.sendMessage(this.prefix + getConfig().getString("translate.usage").replace("&", "§"));
            }
          }
          else if (args.length == 2)
          {
            if (args[0].equalsIgnoreCase("stick"))
            {
              // Only the exact strings "0" to "15" pass, so inputs such as "07", "-1" or "16" get
              // the usage text instead.
              if ((args[1].equalsIgnoreCase("0")) || (args[1].equalsIgnoreCase("1")) || 
                (args[1].equalsIgnoreCase("2")) || (args[1].equalsIgnoreCase("3")) || 
                (args[1].equalsIgnoreCase("4")) || (args[1].equalsIgnoreCase("5")) || 
                (args[1].equalsIgnoreCase("6")) || (args[1].equalsIgnoreCase("7")) || 
                (args[1].equalsIgnoreCase("8")) || (args[1].equalsIgnoreCase("9")) || 
                (args[1].equalsIgnoreCase("10")) || (args[1].equalsIgnoreCase("11")) || 
                (args[1].equalsIgnoreCase("12")) || (args[1].equalsIgnoreCase("13")) || 
                (args[1].equalsIgnoreCase("14")) || (args[1].equalsIgnoreCase("15")))
              {
                // The tool's material comes from the numeric ID in stick_material_id.
                ItemStack i = new ItemStack(Material.getMaterial(getConfig().getInt("stick_material_id")));
                ItemMeta im = i.getItemMeta();
                
                im.setDisplayName("§eDataChanger: " + args[1]);
                // The first lore line holds the give text and the second holds the number; for
                // example, "/dc stick 5" gives the name "§eDataChanger: 5" and the lore line
                // "§e5", which stick reads back.
                im.setLore(Arrays.asList(new String[] { getConfig().getString("translate.give").replace("&", "§"), "§e" + args[1] }));
                
                i.setItemMeta(im);
                // This overwrites whatever the player is holding.
                p.setItemInHand(i);
                
                p.sendMessage(this.prefix + getConfig().getString("translate.give").replace("&", "§"));
              }
              else
              {
                p.sendMessage(this.prefix + getConfig().getString("translate.usage").replace("&", "§"));
              }
            }
            else if (args[0].equalsIgnoreCase("rename"))
            {
              // An empty hand or air gets the no-item message instead.
              if ((p.getItemInHand() != null) && (p.getItemInHand().getType() != Material.AIR))
              {
                // A new stack keeps the type, amount and durability, but only the name and lore
                // are copied onto its meta, so other meta is not carried over.
                ItemStack i = new ItemStack(p.getItemInHand().getType(), p.getItemInHand().getAmount(), p.getItemInHand().getDurability());
                ItemMeta im = i.getItemMeta();
                
                // Arguments are split on spaces, so underscores stand for spaces; for example,
                // "&aMy_Sword" becomes "§aMy Sword".
                im.setDisplayName(args[1].replace("&", "§").replace("_", " "));
                im.setLore(p.getItemInHand().getItemMeta().getLore());
                
                i.setItemMeta(im);
                p.setItemInHand(i);
                
                // The message shows the raw argument, before any colour or underscore replacement.
                p.sendMessage(this.prefix + getConfig().getString("translate.rename").replace("&", "§").replace("%n", args[1]));
              }
              else
              {
                p.sendMessage(this.prefix + getConfig().getString("translate.noitem").replace("&", "§"));
              }
            }
            else if (args[0].equalsIgnoreCase("setlore"))
            {
              if ((p.getItemInHand() != null) && (p.getItemInHand().getType() != Material.AIR))
              {
                ItemStack i = new ItemStack(p.getItemInHand().getType(), p.getItemInHand().getAmount(), p.getItemInHand().getDurability());
                ItemMeta im = i.getItemMeta();
                
                im.setDisplayName(p.getItemInHand().getItemMeta().getDisplayName());
                // The whole lore becomes a single line, so a tool given this lore no longer has
                // the second line that stick requires.
                im.setLore(Arrays.asList(new String[] { args[1].replace("&", "§").replace("_", " ") }));
                
                i.setItemMeta(im);
                p.setItemInHand(i);
                
                // As with rename, %l is filled with the raw argument.
                p.sendMessage(this.prefix + getConfig().getString("translate.setlore").replace("&", "§").replace("%l", args[1]));
              }
              else
              {
                p.sendMessage(this.prefix + getConfig().getString("translate.noitem").replace("&", "§"));
              }
            }
            else if (args[0].equalsIgnoreCase("itemdata"))
            {
              // The same exact "0" to "15" check as the stick subcommand.
              if ((args[1].equalsIgnoreCase("0")) || (args[1].equalsIgnoreCase("1")) || 
                (args[1].equalsIgnoreCase("2")) || (args[1].equalsIgnoreCase("3")) || 
                (args[1].equalsIgnoreCase("4")) || (args[1].equalsIgnoreCase("5")) || 
                (args[1].equalsIgnoreCase("6")) || (args[1].equalsIgnoreCase("7")) || 
                (args[1].equalsIgnoreCase("8")) || (args[1].equalsIgnoreCase("9")) || 
                (args[1].equalsIgnoreCase("10")) || (args[1].equalsIgnoreCase("11")) || 
                (args[1].equalsIgnoreCase("12")) || (args[1].equalsIgnoreCase("13")) || 
                (args[1].equalsIgnoreCase("14")) || (args[1].equalsIgnoreCase("15")))
              {
                if ((p.getItemInHand() != null) && (p.getItemInHand().getType() != Material.AIR))
                {
                  // The third argument, normally durability, here carries the chosen data value.
                  ItemStack i = new ItemStack(p.getItemInHand().getType(), p.getItemInHand().getAmount(), (byte)Integer.parseInt(args[1]));
                  ItemMeta im = i.getItemMeta();
                  
                  im.setDisplayName(p.getItemInHand().getItemMeta().getDisplayName());
                  // Name and lore are copied so the item changes only its data value.
                  im.setLore(p.getItemInHand().getItemMeta().getLore());
                  
                  i.setItemMeta(im);
                  p.setItemInHand(i);
                  
                  p.sendMessage(this.prefix + getConfig().getString("translate.change").replace("&", "§").replace("%d", args[1]));
                }
                else
                {
                  p.sendMessage(this.prefix + getConfig().getString("translate.noitem").replace("&", "§"));
                }
              }
              else
              {
                p.sendMessage(this.prefix + getConfig().getString("translate.usage").replace("&", "§"));
              }
            }
            else
            {
              p.sendMessage(this.prefix + getConfig().getString("translate.usage").replace("&", "§"));
            }
          }
          else
          {
            p.sendMessage(this.prefix + getConfig().getString("translate.usage").replace("&", "§"));
          }
        }
        else {
          // The no-permission text is only sent to players who lack the node named in
          // permission.command.
          p.sendMessage(this.prefix + getConfig().getString("translate.nopermission").replace("&", "§"));
        }
      }
    }
    // Returns false only for senders that are not players, so the server shows them the usage.
    return sender instanceof Player;
  }
}
