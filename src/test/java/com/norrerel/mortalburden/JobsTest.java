/*
 * Each test plays a short script of console lines in a fresh host game with the mod loaded, then
 * checks the printed transcript for the messages, effects, drops and slot listings one job of the
 * mod should cause. Lines that start with a slash run the mod's commands as the player, and the
 * other lines are host actions such as give, kill, tick and gamerule. FULL fills the 36 main slots
 * first wherever stacks must be at stake, so counts of "[drop]" or "[host] slot" lines show how
 * many stacks survived.
 */
package com.norrerel.mortalburden;

import static com.norrerel.mortalburden.Game.FULL;
import static com.norrerel.mortalburden.Game.assertShows;
import static com.norrerel.mortalburden.Game.count;
import static com.norrerel.mortalburden.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** One test a job of the mod, as the host loads and plays it. */
class JobsTest {
  @Test
  void loadWeavesTheMixinAndRegistersHandlersAndCommands() throws Exception {
    // One script touches all three commands, a death and a full minute of ticks, so the single
    // transcript shows whether the mixin, the commands and the respawn and tick handlers all
    // answered.
    String out = play("/reclaim", "/soulbound", "kill", "tick 1200", "/burden");
    // 9/100 is one death at the default 10 burden, less the default decay of 1 after 1200 ticks.
    assertShows(out, "mixin method woven into class_1657", "No Death Echo to reclaim.",
        "You have no soulbound slots.", "[effect]", "Your current burden: 9/100");
  }

  @Test
  void eachRuleHasItsDefaultAndCategoryAndTheModReadsAChange() throws Exception {
    // Each line is the host's expected echo for one rule: its id, its default value and the
    // category printed after "in".
    String rules = """
        enable_inventory_penalty = true in field_24097
        enable_burden_debuffs = true in field_24094
        enable_fragile_hearts = true in field_24094
        enable_grief_weight = true in field_24094
        enable_memory_grace = true in field_24094
        enable_death_echo = true in field_24094
        death_echo_spawns_wraiths = false in field_24096
        death_echo_lifespan_ticks = 2400 in field_24094
        death_echo_reclaim_percent = 20 in field_24094
        enable_burden_score = true in field_24094
        burden_per_death = 10 in field_24094
        burden_decay_per_min = 1 in field_24094
        burden_minor_threshold = 20 in field_24094
        burden_major_threshold = 50 in field_24094
        burden_cap = 100 in field_24094
        enable_soulbound = true in field_24094
        soulbound_consumes_on_save = true in field_24094
        soulbound_slots = 1 in field_24094
        """;
    // Queries every rule with no value so that the host prints its current value, then sets
    // burden_cap to 40 to check that the mod reads a changed rule.
    String out = play(Stream.concat(rules.lines().map(rule -> "gamerule mortalburden:" + rule.split(" ")[0]),
        Stream.of("gamerule mortalburden:burden_cap 40", "/burden")).toArray(String[]::new));
    // The appended line separator makes the default end the line, so for example "= 2400" cannot
    // pass on "= 24000".
    rules.lines().forEach(rule -> assertShows(out, "[host] mortalburden:" + rule + System.lineSeparator()));
    // 0 because no death has happened yet, and 40 because the cap shown is the changed one.
    assertShows(out, "Your current burden: 0/40");
  }

  @Test
  void deathWithoutKeepInventoryDeletesSomeStacksAndDropsTheRest() throws Exception {
    // A count strictly between 0 and 36 shows that some stacks were deleted and the rest dropped.
    int dropped = count(play(FULL, "difficulty hard", "kill"), "[drop]");
    assertTrue(dropped > 0 && dropped < 36, "dropped " + dropped);
  }

  @Test
  void keepInventoryRespawnRollsTheKeptStacks() throws Exception {
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard", "kill", "inv");
    // With keep_inventory nothing may drop, and the slot listing after respawn must hold some of
    // the 36 stacks but not all of them.
    assertEquals(0, count(out, "[drop]"));
    assertTrue(count(out, "[host] slot") > 0 && count(out, "[host] slot") < 36, out);
  }

  @Test
  void respawnGivesEachDebuff() throws Exception {
    // The inventory penalty is turned off so that only the respawn debuffs are under test, with
    // hard difficulty and hardcore on.
    String out = play(FULL, "gamerule keep_inventory true", "gamerule mortalburden:enable_inventory_penalty false",
        "difficulty hard", "hardcore true", "kill");
    // Each expected line is the host's report of an effect id with its amplifier and duration, or
    // of the player's health as current/max.
    assertShows(out, "[effect] field_5901 amplifier 1 for 1200 ticks", "[effect] field_5911 amplifier 1 for 1200 ticks",
        "[health] 10.0/20.0", "[effect] field_5903 amplifier 0 for 600 ticks",
        "[effect] field_5909 amplifier 2 for 900 ticks",
        "[effect] field_5925 amplifier 0 for 300 ticks", "[effect] field_5907 amplifier 0 for 200 ticks");
  }

  @Test
  void deathEchoLingersWhereThePlayerDiedThenFades() throws Exception {
    // With a 40-tick lifespan, the echo must outlast 39 ticks and fade during the 40th.
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard",
        "gamerule mortalburden:death_echo_lifespan_ticks 40", "tp 7 70 -3 nether", "kill", "tick 39", "tick 1");
    // The particles sit at the block centre, each coordinate plus 0.5, in the nether where the
    // player died; ~2s is 40 ticks at 20 ticks a second.
    assertShows(out, "[particles] 80 field_23114 at 7.5, 70.5, -2.5 in nether", "A Death Echo lingers at 7, 70, -3 (~2s).");
    int faded = out.indexOf("Your Death Echo has faded...");
    // The fade message must fall between the tick-39 and tick-40 reports, that is, within the last
    // tick.
    assertTrue(faded > out.indexOf("[host] tick 39") && faded < out.indexOf("[host] tick 40"), out);
  }

  @Test
  void reclaimWithinFiveBlocksBringsTheStacksBackOnce() throws Exception {
    String out = play(FULL, "gamerule keep_inventory true", "difficulty hard",
        "gamerule mortalburden:death_echo_reclaim_percent 100", "tp 5 64 0 nether", "kill", "/reclaim",
        "tp 0 64 -1 nether", "/reclaim", "tp 0 64 0", "/reclaim", "inv", "/reclaim");
    // Two refusals: the first right after the respawn, away from the echo, and the second at
    // 0,64,-1 in the nether, about 5.1 blocks away; tp 0 64 0 keeps the nether and is exactly 5
    // blocks away, which passes.
    assertEquals(2, count(out, "You must be within 5 blocks of your Death Echo (at 5, 64, 0)"));
    assertShows(out, "[particles] 50 field_22246 at 5.5, 64.5, 0.5 in nether", "No Death Echo to reclaim.");
    // At 100 percent the reclaimed count must be non-zero, so the pattern needs a leading digit
    // from 1 to 9.
    assertTrue(out.matches("(?s).*Reclaimed [1-9]\\d* items from your Death Echo\\..*"), out);
    // 36 slot lines in the single inv means every stack lost to the roll came back.
    assertEquals(36, count(out, "[host] slot"));
  }

  @Test
  void soulboundBindsListsAndUnbindsWithinTheCap() throws Exception {
    String out = play("/soulbound 3", "/soulbound 4", "/soulbound", "/soulbound 3", "/soulbound");
    // The default cap is 1, so binding 4 while 3 is bound is refused, and /soulbound 3 run a
    // second time unbinds it.
    assertShows(out, "Slot 3 is now soulbound! (1/1)", "You can only bind 1 slot(s). Unbind a slot first.",
        "Soulbound slots: [3]", "Slot 3 is no longer soulbound.", "You have no soulbound slots.");
  }

  @Test
  void burdenGrowsOnRespawnWarnsAtTheMinorThresholdAndDecaysEach1200Ticks() throws Exception {
    String out = play("kill", "kill", "tick 1199", "/burden", "tick 1", "/burden");
    // Two deaths at 10 each reach 20, the minor threshold, giving the warning and amplifier 0;
    // 1199 ticks leave 20, and the 1200th tick decays it to 19.
    assertShows(out, "[effect] field_5909 amplifier 0 for 600 ticks", "You feel burdened... (20/100)",
        "Your current burden: 20/100", "Your current burden: 19/100");
  }

  @Test
  void burdenCommandShowsScoreAndCapOrThatItIsDisabled() throws Exception {
    // The cap is changed after the death, so /burden must read it when the command runs and show
    // 10/80.
    String out = play("kill", "gamerule mortalburden:burden_cap 80", "/burden",
        "gamerule mortalburden:enable_burden_score false", "/burden");
    assertShows(out, "Your current burden: 10/80", "Burden Score is disabled.");
  }
}
