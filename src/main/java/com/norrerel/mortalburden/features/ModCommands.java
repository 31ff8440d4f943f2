/*
 * Registers three player commands, reclaim, soulbound and burden, through the command registration
 * callback. Each reads or changes the shared maps in FeatureState, which the respawn handler in
 * ModEvents also fills and reads. Reclaim uses up the one Death Echo stored for the player.
 * Soulbound toggles slot indices in a per-player set whose size is limited by a gamerule. Burden
 * reports the stored score against the cap gamerule.
 */
package com.norrerel.mortalburden.features;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ModCommands {
  private ModCommands() {}

  public static void register() {
    // The commands are added inside the callback, so they go onto whichever dispatcher the event
    // supplies rather than being built once up front.
    CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> {
      registerReclaimCommand(dispatcher);
      registerSoulboundCommand(dispatcher);
      registerBurdenCommand(dispatcher);
    });
  }

  private static void registerReclaimCommand(CommandDispatcher<class_2168> dispatcher) {
    dispatcher.register(class_2170.method_9247("reclaim")
      .executes(ctx -> {
        class_3222 player = ctx.getSource().method_9207();
        UUID playerId = player.method_5667();
        // An entry exists only after a death that deleted at least one stack, and only until it is
        // reclaimed here or removed by the tick hook in ModEvents.
        FeatureState.DeathEchoPayload payload = FeatureState.DEATH_PAYLOADS.get(playerId);
        if (payload == null) {
          player.method_7353(class_2561.method_43470("§cNo Death Echo to reclaim."), false);
          return 0;
        }
        // Straight-line distance between the two block positions, in the echo's world only; exactly 5.0
        // still passes.
        double distance = player.method_24515().method_46558().method_1022(payload.pos.method_46558());
        // The world is compared by reference before distance matters, so being near the same
        // coordinates in another world still fails; for a death at (0,64,0), standing at (3,64,4)
        // gives a distance of 5.0.
        if (player.method_51469() != payload.world || distance > 5.0) {
          player.method_7353(class_2561.method_43470("§cYou must be within 5 blocks of your Death Echo (at " + payload.pos.method_10263() + ", " + payload.pos.method_10264() + ", " + payload.pos.method_10260() + ")"), false);
          return 0;
        }
        // Each stored stack is rolled on its own as nextInt-style 0..99 below rate, so a rate of 0
        // returns nothing, 100 or more returns every stack, and 50 over four stacks returns two on
        // average.
        int rate = player.method_51469().method_64395().method_76185(ModGameRules.DEATH_ECHO_RECLAIM_PERCENT);
        int reclaimedCount = 0;
        for (class_1799 stack : payload.deletedStacks) {
          if (player.method_59922().method_43048(100) < rate) {
            // Only a true result from the insert call counts toward the reported number, so a
            // stack that does not fit is not counted.
            if (player.method_31548().method_7394(stack.method_7972())) {
              reclaimedCount++;
            }
          }
        }
        // The echo is removed whatever the rolls gave, so failed rolls and stacks that did not fit
        // cannot be tried again.
        FeatureState.DEATH_PAYLOADS.remove(playerId);
        player.method_7353(class_2561.method_43470("§aReclaimed " + reclaimedCount + " items from your Death Echo."), false);
        player.method_51469().method_65096(class_2398.field_22246, payload.pos.method_10263() + 0.5, payload.pos.method_10264() + 0.5, payload.pos.method_10260() + 0.5, 50, 0.5, 0.5, 0.5, 0.05);
        return 1;
      }));
  }

  private static void registerSoulboundCommand(CommandDispatcher<class_2168> dispatcher) {
    // The integer argument is bounded to 0..35 before the executor runs, matching the
    // main-inventory indices the respawn penalty skips for soulbound slots.
    dispatcher.register(class_2170.method_9247("soulbound")
      .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 35))
        .executes(ctx -> {
          class_3222 player = ctx.getSource().method_9207();
          if (!player.method_51469().method_64395().method_76185(ModGameRules.ENABLE_SOULBOUND)) {
            player.method_7353(class_2561.method_43470("§cSoulbound is disabled."), false);
            return 0;
          }
          int slot = IntegerArgumentType.getInteger(ctx, "slot");
          UUID playerId = player.method_5667();
          // The set is created on first use and stays in the map, so later toggles and the respawn
          // penalty see the same set.
          Set<Integer> soulboundSlots = FeatureState.SOULBOUND_SLOTS.computeIfAbsent(playerId, k -> new HashSet<>());
          int maxSlots = player.method_51469().method_64395().method_76185(ModGameRules.SOULBOUND_SLOTS);
          // Unbinding is checked before the cap, so a slot can always be freed even after the
          // gamerule is lowered; with a cap of 2 and slots {0,5}, binding 7 is refused while
          // unbinding 5 succeeds. A cap of 0 refuses every new slot.
          if (soulboundSlots.contains(slot)) {
            soulboundSlots.remove(slot);
            player.method_7353(class_2561.method_43470("§7Slot " + slot + " is no longer soulbound."), false);
          } else {
            if (soulboundSlots.size() >= maxSlots) {
              player.method_7353(class_2561.method_43470("§cYou can only bind " + maxSlots + " slot(s). Unbind a slot first."), false);
              return 0;
            }
            soulboundSlots.add(slot);
            player.method_7353(class_2561.method_43470("§aSlot " + slot + " is now soulbound! (" + soulboundSlots.size() + "/" + maxSlots + ")"), false);
          }
          return 1;
        }))
      .executes(ctx -> {
        class_3222 player = ctx.getSource().method_9207();
        UUID playerId = player.method_5667();
        Set<Integer> soulboundSlots = FeatureState.SOULBOUND_SLOTS.get(playerId);
        if (soulboundSlots == null || soulboundSlots.isEmpty()) {
          player.method_7353(class_2561.method_43470("§7You have no soulbound slots."), false);
        } else {
          player.method_7353(class_2561.method_43470("§aSoulbound slots: " + soulboundSlots), false);
        }
        return 1;
      }));
  }

  private static void registerBurdenCommand(CommandDispatcher<class_2168> dispatcher) {
    dispatcher.register(class_2170.method_9247("burden")
      .executes(ctx -> {
        class_3222 player = ctx.getSource().method_9207();
        UUID playerId = player.method_5667();
        if (!player.method_51469().method_64395().method_76185(ModGameRules.ENABLE_BURDEN_SCORE)) {
          player.method_7353(class_2561.method_43470("§cBurden Score is disabled."), false);
          return 0;
        }
        // Players with no entry read as 0; the stored score is clamped to 0..100 by setBurden,
        // while the cap shown is the gamerule value.
        int burden = FeatureState.getBurden(playerId);
        int cap = player.method_51469().method_64395().method_76185(ModGameRules.BURDEN_CAP);
        player.method_7353(class_2561.method_43470("§7Your current burden: §f" + burden + "/" + cap), false);
        return 1;
      }));
  }
}
