package com.norrerel.mortalburden.features;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Static per-player state keyed by UUID; it is held only in memory, so it resets when the server
 * process restarts.
 */
public final class FeatureState {
  private FeatureState() {}

  // --- Death Echo (simple holder) ---
  public static final class DeathEchoPayload {
    public final class_3218 world;
    public final class_2338 pos;
    public final long expiresAtTick;
    public final List<class_1799> deletedStacks; // allow partial recovery (controlled by gamerule)
    /**
     * The list is stored as passed; the one caller hands in its own copy.
     */
    public DeathEchoPayload(class_3218 world, class_2338 pos, long expiresAtTick, List<class_1799> deletedStacks) {
      this.world = world;
      this.pos = pos;
      this.expiresAtTick = expiresAtTick;
      this.deletedStacks = deletedStacks;
    }
  }
  // One active echo allowed per player (replace the old one on new death)
  public static final Map<UUID, DeathEchoPayload> DEATH_PAYLOADS = new ConcurrentHashMap<>();

  // --- Soulbound slots ---
  // Which hotbar/inventory slots are soulbound for each player. 0-35 recommended.
  public static final Map<UUID, Set<Integer>> SOULBOUND_SLOTS = new ConcurrentHashMap<>();

  // --- Burden score (0..100) ---
  public static final Map<UUID, Integer> BURDEN_SCORE = new ConcurrentHashMap<>();

  // Burden score helpers
  public static int getBurden(UUID player) { return BURDEN_SCORE.getOrDefault(player, 0); }
  /**
   * Clamps to 0..100 whatever the BURDEN_CAP gamerule says; 130 stores 100 and -5 stores 0.
   */
  public static void setBurden(UUID player, int value) { BURDEN_SCORE.put(player, Math.max(0, Math.min(100, value))); }

  // Cleanup helper
  public static void clearAllFor(UUID player) {
    // Removes only the Death Echo; soulbound slots and burden score are kept.
    DEATH_PAYLOADS.remove(player);
  }
}
