// Stand-in for Minecraft's class_3222, the player on the server.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
  public class_3222(class_3218 world, UUID uuid, class_2338 pos) {
    super(world, uuid, pos);
  }

  public class_3218 method_51469() {
    return world;
  }
}
