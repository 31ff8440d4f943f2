// Stand-in for Minecraft's class_3218, the server world: game rules, spawn point, and particles printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
  private final class_1928 gameRules = new class_1928();
  public final class_2338 spawn = new class_2338(0, 64, 0);

  public class_3218(MinecraftServer server) {
    super(server);
  }

  public class_1928 method_64395() {
    return gameRules;
  }

  public int method_65096(String particle, double x, double y, double z, int count,
      double deltaX, double deltaY, double deltaZ, double speed) {
    method_8503().out.println("[particles] " + count + " " + particle + " at " + x + ", " + y + ", " + z);
    return count;
  }
}
