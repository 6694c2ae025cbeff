// Stand-in for the Bukkit API: a few materials with their legacy numeric ids.
package org.bukkit;

public enum Material
{
  AIR(0), DIAMOND_SWORD(276), STICK(280), BLAZE_ROD(369);

  private final int id;

  Material(int id)
  {
    this.id = id;
  }

  public static Material getMaterial(int id)
  {
    for (Material material : values())
    {
      if (material.id == id)
      {
        return material;
      }
    }
    return null;
  }
}
