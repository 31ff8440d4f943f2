// Stand-in for Minecraft's class_5198, a game rule's category: the three the mod names.
package net.minecraft;

public enum class_5198 {
  field_24094, field_24096, field_24097
}
