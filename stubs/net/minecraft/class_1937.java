// Stand-in for Minecraft's class_1937, a world: its difficulty and its server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
  private final MinecraftServer server;
  public class_1267 difficulty = class_1267.field_5802;

  protected class_1937(MinecraftServer server) {
    this.server = server;
  }

  public class_1267 method_8407() {
    return difficulty;
  }

  public MinecraftServer method_8503() {
    return server;
  }
}
