// Stand-in for the Bukkit API: a block holding a legacy data value.
package org.bukkit.block;

public class Block
{
  private byte data;

  public void setData(byte data)
  {
    this.data = data;
  }

  public byte getData()
  {
    return data;
  }
}
