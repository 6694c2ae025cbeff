// Stand-in for the Bukkit API: the kinds of click in a PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action
{
  LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
