// Stand-in for Minecraft's class_3218, a server world: its name, the server's game rules, spawn point, and
// particles printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
  public final String name;
  public final class_2338 spawn = new class_2338(0, 64, 0);

  public class_3218(MinecraftServer server, String name) {
    super(server);
    this.name = name;
  }

  public class_1928 method_64395() {
    return method_8503().gameRules;
  }

  public int method_65096(String particle, double x, double y, double z, int count,
      double deltaX, double deltaY, double deltaZ, double speed) {
    method_8503().out.println("[particles] " + count + " " + particle + " at " + x + ", " + y + ", " + z + " in " + name);
    return count;
  }
}
