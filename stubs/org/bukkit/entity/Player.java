// Stand-in for the Bukkit API: the one player, with granted nodes, kept messages and an item in hand.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player
  implements CommandSender
{
  public final Set<String> permissions = new HashSet<>();
  public final List<String> messages = new ArrayList<>();
  public Sound heard;
  private final Location location = new Location();
  private ItemStack hand = new ItemStack(Material.AIR);

  public boolean hasPermission(String node)
  {
    // Only nodes in the set count, unlike Bukkit, which also applies a permission's default, such
    // as op.
    return permissions.contains(node);
  }

  public void sendMessage(String message)
  {
    messages.add(message);
    System.out.println("[player] " + message);
  }

  public ItemStack getItemInHand()
  {
    return hand;
  }

  public void setItemInHand(ItemStack item)
  {
    hand = item;
  }

  public Location getLocation()
  {
    return location;
  }

  public void playSound(Location location, Sound sound, float volume, float pitch)
  {
    heard = sound;
    System.out.println("[sound] " + sound);
  }
}
