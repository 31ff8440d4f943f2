// Stand-in for Minecraft's class_1937, a world: its server and the server's difficulty.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
  private final MinecraftServer server;

  protected class_1937(MinecraftServer server) {
    this.server = server;
  }

  public class_1267 method_8407() {
    return server.difficulty;
  }

  public MinecraftServer method_8503() {
    return server;
  }
}
