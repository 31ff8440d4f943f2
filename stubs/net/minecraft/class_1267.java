// Stand-in for Minecraft's class_1267, the difficulty: peaceful, easy, normal, hard in that order.
package net.minecraft;

public enum class_1267 {
  field_5801, field_5805, field_5802, field_5807
}
