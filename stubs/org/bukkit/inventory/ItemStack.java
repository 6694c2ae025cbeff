// Stand-in for the Bukkit API: a stack of items with a legacy data value and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  private final Material type;
  private final int amount;
  private final short data;
  private ItemMeta meta;

  public ItemStack(Material type)
  {
    this(type, 1, (short)0);
  }

  public ItemStack(Material type, int amount, short data)
  {
    this.type = type;
    this.amount = amount;
    this.data = data;
  }

  public Material getType()
  {
    return type;
  }

  public int getAmount()
  {
    return amount;
  }

  public short getDurability()
  {
    return data;
  }

  public boolean hasItemMeta()
  {
    return meta != null;
  }

  public ItemMeta getItemMeta()
  {
    // Once a meta is set, the same object comes back, so edits apply at once; Bukkit returns a
    // copy.
    return meta == null ? new ItemMeta() : meta;
  }

  public void setItemMeta(ItemMeta meta)
  {
    this.meta = meta;
  }

  public String toString()
  {
    return amount + " " + type + ":" + data + (meta == null ? "" : ", name " + meta.getDisplayName() + ", lore " + meta.getLore());
  }
}
