// Stand-in for the Bukkit API: dotted paths looked up in turn in loaded YAML sources.
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Looks a dotted path up in each source map in turn, returning the first value found.
 */
public class FileConfiguration
{
  private final Object[] sources;

  public FileConfiguration(Object... sources)
  {
    this.sources = sources;
  }

  private Object get(String path)
  {
    for (Object value : sources)
    {
      for (String key : path.split("\\."))
      {
        value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
      }
      if (value != null)
      {
        return value;
      }
    }
    return null;
  }

  public String getString(String path)
  {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path)
  {
    Object value = get(path);
    return value instanceof Number ? ((Number)value).intValue() : 0;
  }
}
