/*
 * Checks the rules and edge cases the jobs rely on: the deletion percent from
 * DeathPenalty.percentFor called directly, and, through played scripts, the switch that turns each
 * feature off, the soulbound limits and argument errors, a zero reclaim percent, the clamping of
 * the burden score, and leaving the End alive at no cost.
 */
package com.norrerel.mortalburden;

import static com.norrerel.mortalburden.Game.FULL;
import static com.norrerel.mortalburden.Game.assertShows;
import static com.norrerel.mortalburden.Game.count;
import static com.norrerel.mortalburden.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrerel.mortalburden.features.DeathPenalty;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_1267;

import org.junit.jupiter.api.Test;

/** The rules and branches the jobs rest on. */
class RulesTest {
  @Test
  void percentByDifficultyAndHardcore() {
    assertEquals(0, DeathPenalty.percentFor(class_1267.field_5801, true));
    assertEquals(20, DeathPenalty.percentFor(class_1267.field_5805, true));
    assertEquals(40, DeathPenalty.percentFor(class_1267.field_5802, true));
    // The last two cases differ only in the hardcore flag: 60 without it and 80 with it.
    assertEquals(60, DeathPenalty.percentFor(class_1267.field_5807, false));
    assertEquals(80, DeathPenalty.percentFor(class_1267.field_5807, true));
  }

  @Test
  void nothingIsDeletedOnPeacefulNorWithThePenaltyOff() throws Exception {
    // Neither peaceful nor a disabled penalty deletes anything, so all 36 stacks drop.
    assertEquals(36, count(play(FULL, "difficulty peaceful", "kill"), "[drop]"));
    assertEquals(36, count(play(FULL, "difficulty hard", "gamerule mortalburden:enable_inventory_penalty false", "kill"), "[drop]"));
    // With keep_inventory on peaceful, all 36 stacks stay and no Death Echo message appears.
    String kept = play(FULL, "gamerule keep_inventory true", "difficulty peaceful", "kill", "inv");
    assertEquals(36, count(kept, "[host] slot"));
    assertFalse(kept.contains("Death Echo"), kept);
  }

  @Test
  void soulboundSlotsAreSparedOnKeepInventoryRespawnWhileEnabled() throws Exception {
    // Binds the 18 even slots, 0 to 34, after the cap is raised to 18 so that every bind is
    // accepted.
    String bindEven = IntStream.range(0, 18).mapToObj(i -> "/soulbound " + 2 * i).collect(Collectors.joining("\n"));
    String setup = String.join("\n", FULL, "gamerule mortalburden:soulbound_slots 18", bindEven,
        "gamerule keep_inventory true", "difficulty hard");
    String spared = play(setup, "kill", "inv");
    // The same setup with soulbound disabled before the death, so the bound even slots are rolled
    // like any other.
    String rolled = play(setup, "gamerule mortalburden:enable_soulbound false", "kill", "inv");
    assertEquals(18, evenSlotsKept(spared));
    // All 18 even slots survive while some odd slot is lost, so the total stays below 36.
    assertTrue(count(spared, "[host] slot") < 36, spared);
    assertTrue(evenSlotsKept(rolled) < 18, rolled);
  }

  private static long evenSlotsKept(String printed) {
    // The colon after the number keeps slot 2 from matching the lines for slots 20 to 29.
    return IntStream.range(0, 18).filter(i -> printed.contains("[host] slot " + 2 * i + ":")).count();
  }

  @Test
  void soulboundRefusesWhenDisabledAndOutOfRangeAndUnbindsPastALoweredCap() throws Exception {
    // With a cap of 2, slots 1 and 2 are bound; after the cap drops to 1, /soulbound 2 unbinds
    // slot 2 and /soulbound 3 is refused because slot 1 is still bound.
    String out = play("gamerule mortalburden:soulbound_slots 2", "/soulbound 1", "/soulbound 2",
        "gamerule mortalburden:soulbound_slots 1", "/soulbound 2", "/soulbound 3", "/soulbound 36", "/soulbound -1",
        "/soulbound x", "gamerule mortalburden:enable_soulbound false", "/soulbound 5");
    // The three [error] lines come from the integer argument, with its bounds of 0 to 35, before
    // any code of the mod runs.
    assertShows(out, "Slot 2 is no longer soulbound.", "You can only bind 1 slot(s).",
        "[error] Integer must not be more than 35, found 36", "[error] Integer must not be less than 0, found -1",
        "[error] Expected integer, found x", "Soulbound is disabled.");
  }

  @Test
  void reclaimAtZeroPercentBringsNothingBackButUsesTheEcho() throws Exception {
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard",
        "gamerule mortalburden:death_echo_reclaim_percent 0", "kill", "/reclaim", "/reclaim");
    // At 0 percent the reclaim reports 0 items but still uses up the echo, so the second call
    // finds none.
    assertShows(out, "Reclaimed 0 items", "No Death Echo to reclaim.");
  }

  @Test
  void noDeathEchoWithItsRuleOff() throws Exception {
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard", "gamerule mortalburden:enable_death_echo false",
        "kill", "/reclaim");
    // No "lingers" message appears, and /reclaim finds no echo.
    assertFalse(out.contains("lingers"), out);
    assertShows(out, "No Death Echo to reclaim.");
  }

  @Test
  void burdenMajorThresholdWinsAndTheScoreIsClampedTo0Through100() throws Exception {
    String out = play("gamerule mortalburden:burden_per_death 60", "gamerule mortalburden:burden_cap 150", "kill", "kill",
        "/burden", "gamerule mortalburden:burden_decay_per_min 200", "tick 1200", "/burden");
    // 60 per death with a cap of 150: the first death gives 60 and the second 120, clamped to 100;
    // both are past the major threshold of 50, so the major message appears twice and the minor
    // one never.
    assertEquals(2, count(out, "Your burden weighs heavily..."));
    assertShows(out, "[effect] field_5909 amplifier 1 for 1200 ticks");
    assertFalse(out.contains("You feel burdened"), out);
    // A decay of 200 in one minute takes 100 down to 0, not to -100.
    assertShows(out, "Your current burden: 100/150", "Your current burden: 0/150");
  }

  @Test
  void leavingTheEndAliveCostsNothing() throws Exception {
    // leave respawns the player alive, so all 36 slots stay, no effect or health line appears and
    // the burden stays 0.
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard", "leave", "inv", "/burden");
    assertEquals(36, count(out, "[host] slot"));
    assertFalse(out.contains("[effect]") || out.contains("[health]"), out);
    assertShows(out, "Your current burden: 0/100");
  }

  @Test
  void eachRespawnDebuffIsOffWithItsRule() throws Exception {
    String out = play(FULL, "gamerule keep_inventory true", "gamerule mortalburden:enable_burden_debuffs false",
        "gamerule mortalburden:enable_fragile_hearts false", "gamerule mortalburden:enable_grief_weight false",
        "gamerule mortalburden:enable_memory_grace false", "kill");
    // With these four rules off, a death on the default difficulty prints no [effect] or [health]
    // line at all.
    assertFalse(out.contains("[effect]") || out.contains("[health]"), out);
  }
}
