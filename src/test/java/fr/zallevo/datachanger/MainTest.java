/*
 * Drives the DataChanger plugin end to end through the stub Server. Each test builds a new server
 * over a temporary plugins folder and feeds it text lines: a /command, a left or right click, hold
 * MATERIAL or perm NODE. It then checks what the player was told, the item in hand and the clicked
 * block's data value. start must run first, because input, told and meta read the server and
 * player it sets; it also grants datachanger.command.
 */
package fr.zallevo.datachanger;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
  /**
   * Replies use § colour codes and start with PREFIX; USAGE is the reply the tests expect for a
   * rejected argument.
   */
  private static final String PREFIX = "§6[DataChanger]§r ", USAGE = PREFIX + "§cUsage: /dc help";
  @Rule
  public TemporaryFolder plugins = new TemporaryFolder();
  private Server server;
  private Player player;

  private void start(String... lines) throws Exception
  {
    server = new Server(plugins.getRoot());
    player = server.player;
    player.permissions.add("datachanger.command");
    input(lines);
  }

  private void input(String... lines) throws Exception
  {
    for (String line : lines)
    {
      server.input(line);
    }
  }

  private String told()
  {
    // Gives the latest message only, and throws if the player has been told nothing yet.
    return player.messages.get(player.messages.size() - 1);
  }

  private ItemMeta meta()
  {
    // Never null here, because the stub ItemStack returns an empty ItemMeta when none was set.
    return player.getItemInHand().getItemMeta();
  }

  @Test
  public void startWritesConfigAndReadsEditedOne() throws Exception
  {
    start();
    File config = new File(plugins.getRoot(), "DataChanger/config.yml");
    assertTrue(config.exists());
    // A second server must read this edited file: the test expects &5 to become §5, followed by §r
    // and a space, and id 369 to give BLAZE_ROD.
    Files.write(config.toPath(), "translate:\n  prefix: '&5[DC]'\n  give: Take\nstick_material_id: 369\n".getBytes());
    start("/dc stick 1");
    assertEquals("§5[DC]§r Take", told());
    assertEquals(Material.BLAZE_ROD, player.getItemInHand().getType());
  }

  @Test
  public void helpUsageAndPermission() throws Exception
  {
    start("/datachanger help", "/dc x", "/dc fly 1", "/dc");
    assertTrue(player.messages.get(0).startsWith(PREFIX + "§e/dc stick <0-15>"));
    // The three usage errors come from an unknown subcommand, fly, and /dc with no arguments.
    assertEquals(Arrays.asList(USAGE, USAGE, USAGE), player.messages.subList(1, 4));
    player.permissions.clear();
    input("/dc help");
    assertEquals(PREFIX + "§cYou do not have permission.", told());
  }

  @Test
  public void stickCommand() throws Exception
  {
    start("hold DIAMOND_SWORD", "/dc stick 16");
    assertEquals(USAGE, told());
    assertEquals(Material.DIAMOND_SWORD, player.getItemInHand().getType());
    input("/dc stick 7");
    assertEquals(Material.STICK, player.getItemInHand().getType());
    assertEquals("§eDataChanger: 7", meta().getDisplayName());
    assertEquals(Arrays.asList("§7Click a block to set its data value.", "§e7"), meta().getLore());
  }

  @Test
  public void stickSetsBlockDataWithPermission() throws Exception
  {
    // Without datachanger.stick the click is ignored: the event is not cancelled and the block
    // keeps data 0.
    start("/dc stick 7", "right");
    assertFalse(server.click.isCancelled());
    assertEquals(0, server.block.getData());
    input("perm datachanger.stick", "left");
    assertTrue(server.click.isCancelled());
    assertEquals(7, server.block.getData());
    assertEquals(Sound.FIREWORK_BLAST, player.heard);
    assertEquals(PREFIX + "§aData value set to §e7§a.", told());
    int told = player.messages.size();
    // A further click must not add a message.
    input("right");
    assertEquals(told, player.messages.size());
    input("/dc rename Plain", "right");
    assertFalse(server.click.isCancelled());
    input("hold STICK", "/dc rename &eDataChanger:_7", "right", "/dc setlore x", "right");
  }

  @Test
  public void renameAndSetloreKeepTheOtherPart() throws Exception
  {
    // Underscores stand for spaces, because Server.input splits each line on spaces.
    start("/dc stick 3", "/dc rename &aMy_Stick");
    assertEquals("§aMy Stick", meta().getDisplayName());
    assertEquals("§e3", meta().getLore().get(1));
    player.setItemInHand(new ItemStack(Material.DIAMOND_SWORD, 1, (short)200));
    input("/dc rename &aMy_Stick", "/dc setlore &7Very_sharp");
    assertEquals(200, player.getItemInHand().getDurability());
    assertEquals("§aMy Stick", meta().getDisplayName());
    assertEquals(Arrays.asList("§7Very sharp"), meta().getLore());
    input("hold AIR", "/dc rename x", "/dc setlore x");
    // Index 4 is the first reply after hold AIR, provided each earlier command sent exactly one
    // message; the last message matches it, so both commands refuse an empty hand.
    assertEquals(PREFIX + "§cYou are holding no item.", player.messages.get(4));
    assertEquals(player.messages.get(4), told());
  }

  @Test
  public void itemdataKeepsNameAndLore() throws Exception
  {
    // itemdata 20 is rejected with USAGE, and the durability keeps the 3 from the call before it.
    start("hold DIAMOND_SWORD", "/dc rename Sword", "/dc setlore Sharp", "/dc itemdata 3", "/dc itemdata 20");
    assertEquals(USAGE, told());
    assertEquals(3, player.getItemInHand().getDurability());
    assertEquals("Sword", meta().getDisplayName());
    assertEquals(Arrays.asList("Sharp"), meta().getLore());
  }
}
