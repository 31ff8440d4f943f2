package com.norrerel.mortalburden.features;

import net.minecraft.class_1267;
import net.minecraft.class_5819;

// Utility used by the inventory penalty
public class DeathPenalty {
  private DeathPenalty() {}

  // Percent chance (0-100) to delete a given item/slot.
  public static int percentFor(class_1267 difficulty, boolean isHardcore) {
    // Covers all four difficulty values, so the switch needs no default branch.
    return switch (difficulty) {
      case field_5801 -> 0;
      case field_5805 -> 20;
      case field_5802 -> 40;
      case field_5807 -> isHardcore ? 80 : 60;
    };
  }

  // Percent roll using the player's RNG
  public static boolean shouldDelete(class_5819 rng, int percent) {
    // The bounds skip the roll, so 0 never deletes and 100 always does; with 40, a draw from 0 to
    // 99 deletes when below 40.
    if (percent <= 0) return false;
    if (percent >= 100) return true;
    return rng.method_43048(100) < percent;
  }
}
