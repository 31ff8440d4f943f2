// Stand-in for Minecraft's class_2561, a chat text: a literal string with its colour codes.
package net.minecraft;

public record class_2561(String text) {
  public static class_2561 method_43470(String text) {
    return new class_2561(text);
  }
}
