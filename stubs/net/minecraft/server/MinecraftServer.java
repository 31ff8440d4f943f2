// Stand-in for Minecraft's MinecraftServer: one world, its tick counter, hardcore, the player manager,
// and where what players see is printed.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
  public final PrintStream out;
  public final class_3218 world = new class_3218(this);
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
