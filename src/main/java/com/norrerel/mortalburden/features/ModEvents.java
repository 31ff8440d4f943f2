/*
 * Hooks two server events that drive the mod's penalties. After a respawn caused by death, it may
 * delete random main-inventory stacks, applies status effects according to several gamerules,
 * stores the deleted stacks as a Death Echo in FeatureState for the reclaim command, and raises
 * the burden score. At the end of each server tick it drops echoes whose expiry tick has passed
 * and, every 1200 ticks, lowers each online player's burden. All cross-call state lives in the
 * FeatureState maps that ModCommands also uses.
 */
package com.norrerel.mortalburden.features;

import com.norrerel.mortalburden.MortalBurden;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public final class ModEvents {

  public static void register() {

    // --- Tick hook: expire echo, decay burden, etc.
    ServerTickEvents.END_SERVER_TICK.register(new ServerTickEvents.EndTick() {
      @Override
      public void onEndTick(MinecraftServer server) {
        // This is the same server tick counter that the respawn handler adds the echo lifespan to,
        // so expiry compares like with like.
        long now = server.method_3780();

        // Expire Death Echo
        Iterator<UUID> it = FeatureState.DEATH_PAYLOADS.keySet().iterator();
        // Removal goes through the iterator of the concurrent map's key set, which allows removing
        // entries while looping.
        while (it.hasNext()) {
          UUID id = it.next();
          FeatureState.DeathEchoPayload payload = FeatureState.DEATH_PAYLOADS.get(id);
          // The null check covers a key whose entry is gone by the time get runs.
          if (payload != null && now >= payload.expiresAtTick) {
            it.remove();
            // An offline player gets no message, but the echo is still removed.
            class_3222 player = server.method_3760().method_14602(id);
            if (player != null) {
              player.method_7353(class_2561.method_43470("§7Your Death Echo has faded..."), false);
            }
          }
        }

        // Burden decay approx per 60s
        if (now % 1200 == 0) {
          // This runs only on ticks divisible by 1200, once a minute at 20 ticks per second;
          // burden 25 with decay 10 becomes 15, and burden 5 with decay 10 gives -5, which
          // setBurden clamps to 0.
          for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            int decay = player.method_51469().method_64395().method_76185(ModGameRules.BURDEN_DECAY_PER_MIN);
            int current = FeatureState.getBurden(playerId);
            if (current > 0) {
              FeatureState.setBurden(playerId, current - decay);
            }
          }
        }
      }
    });

    // --- Respawn: apply main-inventory penalty & misc burden debuffs
    ServerPlayerEvents.AFTER_RESPAWN.register(new ServerPlayerEvents.AfterRespawn() {
      @Override
      public void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        // Leaving the End alive also fires this; only a death is paid for.
        if (alive) return;
        class_3218 world = newPlayer.method_51469();
        class_1928 rules = world.method_64395();

        boolean keepInv = rules.method_76185(class_1928.field_19389);
        boolean invPenaltyEnabled = rules.method_76185(ModGameRules.ENABLE_INVENTORY_PENALTY);
        boolean soulboundEnabled = rules.method_76185(ModGameRules.ENABLE_SOULBOUND);

        // Apply randomized main-inventory deletion (armor/offhand remain)
        List<class_1799> deletedStacks = new ArrayList<>();
        // Deletion needs both keepInventory and the penalty gamerule; otherwise the list stays
        // empty and no Death Echo is made below.
        if (keepInv && invPenaltyEnabled) {
          deletedStacks = applyMainInventoryPenaltyOnRespawn(newPlayer, oldPlayer, soulboundEnabled);
        }

        // Burden-related debuffs (respawn sickness + fragile hearts + grief weight)
        if (rules.method_76185(ModGameRules.ENABLE_BURDEN_DEBUFFS)) {
          // Respawn sickness, longer on higher difficulty
          int seconds = switch (world.method_8407()) {
            case field_5801 -> 10;
            case field_5805 -> 20;
            case field_5802 -> 40;
            case field_5807 -> 60;
          };
          // The amplifier is 1 on a hardcore server and 0 otherwise; duration is seconds times 20
          // ticks, so 40 seconds gives 800 ticks.
          int amp = world.method_8503().method_3754() ? 1 : 0;
          newPlayer.method_6092(new class_1293(class_1294.field_5901, seconds * 20, amp));
          newPlayer.method_6092(new class_1293(class_1294.field_5911, seconds * 20, amp));
        }

        if (rules.method_76185(ModGameRules.ENABLE_FRAGILE_HEARTS)) {
          // Half of the method_6063 value, never below 1.0, is passed to method_6033: 20 gives
          // 10.0, 1.5 gives 1.0.
          float half = Math.max(1.0f, newPlayer.method_6063() / 2.0f);
          newPlayer.method_6033(half);
          newPlayer.method_6092(new class_1293(class_1294.field_5903, 20 * 30, 0));
        }

        if (rules.method_76185(ModGameRules.ENABLE_GRIEF_WEIGHT)) {
          class_1661 inv = newPlayer.method_31548();
          int filled = 0;
          // The count runs over every slot of the inventory after the penalty, so deleted stacks
          // no longer count.
          int total = inv.method_5439();
          for (int i = 0; i < total; i++) {
            if (!inv.method_5438(i).method_7960()) filled++;
          }
          double fillRatio = total == 0 ? 0.0 : (double) filled / total;
          // The fill ratio is scaled to 0..4 and capped at 3; with 40 slots, 9 filled gives 0 and
          // no effect, 20 gives 2 and amplifier 1, and 40 gives 4, capped to 3 and amplifier 2.
          int amplitude = Math.min(3, (int) Math.floor(fillRatio * 4.0));
          if (amplitude > 0) {
            newPlayer.method_6092(new class_1293(class_1294.field_5909, 20 * 45, amplitude - 1));
          }
        }

        if (rules.method_76185(ModGameRules.ENABLE_MEMORY_GRACE)) {
          newPlayer.method_6092(new class_1293(class_1294.field_5925, 20 * 15, 0));
          newPlayer.method_6092(new class_1293(class_1294.field_5907, 20 * 10, 0));
        }

        // --- Death Echo ---
        if (rules.method_76185(ModGameRules.ENABLE_DEATH_ECHO) && !deletedStacks.isEmpty()) {
          // Use old player's position (where they died)
          class_2338 deathPos = oldPlayer.method_24515();

          try {
            // The world they died in; the absolute tick counter comes directly from its SERVER
            class_3218 serverWorld = oldPlayer.method_51469();
            // The lifespan gamerule is widened to long; tick 10000 plus 6000 expires at 16000, at
            // the first end-of-tick whose counter is at least that.
            long lifespanTicks = rules.method_76185(ModGameRules.DEATH_ECHO_LIFESPAN_TICKS);
            // The assert runs only with assertions enabled; otherwise a null here raises an
            // exception that the catch below logs.
            assert serverWorld.method_8503() != null;
            long expiresAt = serverWorld.method_8503().method_3780() + lifespanTicks;

            FeatureState.DeathEchoPayload payload =
                new FeatureState.DeathEchoPayload(serverWorld, deathPos, expiresAt, new ArrayList<>(deletedStacks));
            // Putting under the player's UUID replaces any earlier unreclaimed echo, which is then
            // lost.
            FeatureState.DEATH_PAYLOADS.put(newPlayer.method_5667(), payload);

            // Visual cue
            double x = deathPos.method_10263() + 0.5;
            double y = deathPos.method_10264() + 0.5;
            double z = deathPos.method_10260() + 0.5;
            serverWorld.method_65096(class_2398.field_23114, x, y, z, 80, 0.8, 0.8, 0.8, 0.01);

            // Integer division rounds down: 6000 ticks shows 300 seconds, 30 ticks shows 1.
            int seconds = (int) (lifespanTicks / 20L);
            newPlayer.method_7353(class_2561.method_43470("§7A Death Echo lingers at §f"
                + deathPos.method_10263() + ", " + deathPos.method_10264() + ", " + deathPos.method_10260()
                + " §7(~" + seconds + "s). Use /reclaim to recover some items."), false);
          } catch (Exception e) {
            // Fail-safe: don't crash the game if this breaks
            MortalBurden.LOGGER.warn("[MortalBurden] Failed to create Death Echo: {}", e.toString());
          }
        }

        // Burden Score update and thresholds
        if (rules.method_76185(ModGameRules.ENABLE_BURDEN_SCORE)) {
          UUID playerId = newPlayer.method_5667();
          int current = FeatureState.getBurden(playerId);
          int perDeath = rules.method_76185(ModGameRules.BURDEN_PER_DEATH);
          int cap = rules.method_76185(ModGameRules.BURDEN_CAP);

          // Current 30 plus 25 per death with cap 50 gives 50; setBurden still clamps to 0..100,
          // so a cap above 100 cannot lift the score past 100.
          int newBurden = Math.min(cap, current + perDeath);
          FeatureState.setBurden(playerId, newBurden);

          int minorThreshold = rules.method_76185(ModGameRules.BURDEN_MINOR_THRESHOLD);
          int majorThreshold = rules.method_76185(ModGameRules.BURDEN_MAJOR_THRESHOLD);

          // The major tier is tested first so only one tier applies; with thresholds 40 and 80, a
          // burden of 50 gets the 600-tick level-0 effect and 85 gets both 1200-tick level-1
          // effects.
          if (newBurden >= majorThreshold) {
            newPlayer.method_6092(new class_1293(class_1294.field_5909, 20 * 60, 1));
            newPlayer.method_6092(new class_1293(class_1294.field_5911, 20 * 60, 1));
            newPlayer.method_7353(class_2561.method_43470("§4Your burden weighs heavily... (" + newBurden + "/" + cap + ")"), false);
          } else if (newBurden >= minorThreshold) {
            newPlayer.method_6092(new class_1293(class_1294.field_5909, 20 * 30, 0));
            newPlayer.method_7353(class_2561.method_43470("§6You feel burdened... (" + newBurden + "/" + cap + ")"), false);
          }
        }
      }
    });
  }

  @SuppressWarnings("unused")
  private static List<class_1799> applyMainInventoryPenaltyOnRespawn(
      class_1657 respawned,
      class_3222 oldPlayer,
      boolean respectSoulbound
  ) {
    class_1937 world = respawned.method_73183();
    class_1267 difficulty = world.method_8407();
    // Access hardcore status from MinecraftServer
    boolean isHardcore = Objects.requireNonNull(world.method_8503()).method_3754();
    // Zero on the lowest difficulty, then 20 and 40, and 60 on the highest, or 80 when the server
    // is hardcore.
    int deletePercent = DeathPenalty.percentFor(difficulty, isHardcore);

    class_5819 random = respawned.method_59922();
    class_1661 inv = respawned.method_31548();
    // Index i in this list is the same number the soulbound command stores, 0 to 35.
    class_2371<class_1799> main = inv.method_67533();
    List<class_1799> deletedStacks = new ArrayList<>();
    UUID playerId = respawned.method_5667();

    for (int i = 0; i < main.size(); i++) {
      class_1799 stack = main.get(i);
      // Empty slots never roll and never appear in the result.
      if (stack == null || stack.method_7960()) continue;

      // A soulbound slot skips the roll only while the gamerule is on; with it off, bound slots
      // are rolled like any other.
      if (respectSoulbound
          && FeatureState.SOULBOUND_SLOTS.containsKey(playerId)
          && FeatureState.SOULBOUND_SLOTS.get(playerId).contains(i)) {
        continue;
      }

      // Each stack rolls independently, so at 40 percent about four of ten stacks are deleted.
      if (DeathPenalty.shouldDelete(random, deletePercent)) {
        // The stack is recorded before its slot is overwritten with class_1799.field_8037, so the
        // echo still holds it.
        deletedStacks.add(stack.method_7972());
        main.set(i, class_1799.field_8037);
      }
    }
    // An empty list here means the respawn handler creates no Death Echo.
    return deletedStacks;
  }
}
