// Stand-in for Minecraft's class_1293, a status effect given for a duration in ticks.
package net.minecraft;

public record class_1293(String effect, int duration, int amplifier) {
}
