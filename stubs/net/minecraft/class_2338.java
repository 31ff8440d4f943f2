// Stand-in for Minecraft's class_2338, a block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
  public int method_10263() {
    return x;
  }

  public int method_10264() {
    return y;
  }

  public int method_10260() {
    return z;
  }

  public class_243 method_46558() {
    return new class_243(x + 0.5, y + 0.5, z + 0.5);
  }

  /**
   * Minecraft prints named fields, not bare coordinates.
   */
  @Override
  public String toString() {
    return x + ", " + y + ", " + z;
  }
}
