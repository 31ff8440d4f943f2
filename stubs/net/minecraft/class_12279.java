// Stand-in for Minecraft's class_12279, a game rule: its id, default value and category.
package net.minecraft;

public record class_12279<T>(class_2960 id, T defaultValue, class_5198 category) {
}
