// Stand-in for Minecraft's class_2398, the particle types: each named by its own field.
package net.minecraft;

public final class class_2398 {
  private class_2398() {}

  public static final String field_22246 = "field_22246";
  public static final String field_23114 = "field_23114";
}
