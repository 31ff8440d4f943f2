// Stand-in for Minecraft's class_2168, a command source: the player who typed the command.
package net.minecraft;

public record class_2168(class_3222 player) {
  public class_3222 method_9207() {
    return player;
  }
}
