// Stand-in for Minecraft's class_1294, the status effects: each named by its own field.
package net.minecraft;

public final class class_1294 {
  private class_1294() {}

  public static final String field_5901 = "field_5901";
  public static final String field_5903 = "field_5903";
  public static final String field_5907 = "field_5907";
  public static final String field_5909 = "field_5909";
  public static final String field_5911 = "field_5911";
  public static final String field_5925 = "field_5925";
}
