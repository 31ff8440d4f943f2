// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, their game rules and difficulty,
// the tick counter, hardcore, the player manager, and where what players see is printed.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
  public final PrintStream out;
  public final class_3218 world = new class_3218(this, "overworld");
  public final class_3218 nether = new class_3218(this, "nether");
  public final class_1928 gameRules = new class_1928();
  public class_1267 difficulty = class_1267.field_5802;
  private final class_3324 playerManager = new class_3324();
  public int ticks;
  public boolean hardcore;

  public MinecraftServer(PrintStream out) {
    this.out = out;
  }

  public int method_3780() {
    return ticks;
  }

  public boolean method_3754() {
    return hardcore;
  }

  public class_3324 method_3760() {
    return playerManager;
  }
}
