/*
 * Declares the mod's world settings as Fabric game rules and registers them in one pass. Each
 * public static field holds the handle returned by GameRuleBuilder.buildAndRegister, so it stays
 * null until init() has run. Other code reads a current value by passing that handle to the
 * world's rule store, as the inventory mixin does with ENABLE_INVENTORY_PENALTY. Boolean rules
 * switch features on or off and integer rules carry tuning numbers. Registration sets only a
 * default value and a category for each rule.
 */
package com.norrerel.mortalburden.features;

import com.norrerel.mortalburden.MortalBurden;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_12279;
import net.minecraft.class_2960;
import net.minecraft.class_5198;

/**
 * Static holder only; the private constructor stops instances from being made.
 */
public final class ModGameRules {
    private ModGameRules() {}

    /**
     * Set once by init() and not final, so any read before init() sees null instead of a rule
     * handle.
     */
    public static class_12279<Boolean> ENABLE_INVENTORY_PENALTY;
    public static class_12279<Boolean> ENABLE_BURDEN_DEBUFFS;
    public static class_12279<Boolean> ENABLE_FRAGILE_HEARTS;
    public static class_12279<Boolean> ENABLE_GRIEF_WEIGHT;
    public static class_12279<Boolean> ENABLE_MEMORY_GRACE;
    public static class_12279<Boolean> ENABLE_DEATH_ECHO;
    public static class_12279<Boolean> DEATH_ECHO_SPAWNS_WRAITHS;
    /**
     * Integer rules get a default and nothing more here, so any value a player sets reaches the
     * reading code unchanged.
     */
    public static class_12279<Integer> DEATH_ECHO_LIFESPAN_TICKS;
    public static class_12279<Integer> DEATH_ECHO_RECLAIM_PERCENT;
    public static class_12279<Boolean> ENABLE_BURDEN_SCORE;
    public static class_12279<Integer> BURDEN_PER_DEATH;
    public static class_12279<Integer> BURDEN_DECAY_PER_MIN;
    /**
     * Defaults rise from 20 (minor) to 50 (major) to 100 (cap). Each is a separate rule, so that
     * order holds only as long as the set values keep it.
     */
    public static class_12279<Integer> BURDEN_MINOR_THRESHOLD;
    public static class_12279<Integer> BURDEN_MAJOR_THRESHOLD;
    public static class_12279<Integer> BURDEN_CAP;
    public static class_12279<Boolean> ENABLE_SOULBOUND;
    public static class_12279<Boolean> SOULBOUND_CONSUMES_ON_SAVE;
    public static class_12279<Integer> SOULBOUND_SLOTS;

    /**
     * Must run at startup, before any world reads these rules. Each buildAndRegister call both
     * creates a rule and registers it under MOD_ID plus its snake_case path, and the matching
     * field stores the result.
     */
    public static void init() {
        MortalBurden.LOGGER.info("Registering MortalBurden gamerules");

        // This is the only rule in category field_24097. All the others use field_24094, except
        // the wraith toggle.
        ENABLE_INVENTORY_PENALTY = GameRuleBuilder
                .forBoolean(true)
                .category(class_5198.field_24097)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_inventory_penalty"));


        // Burden core
        ENABLE_BURDEN_DEBUFFS = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_burden_debuffs"));

        // Fragile hearts
        ENABLE_FRAGILE_HEARTS = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_fragile_hearts"));

        // Grief weight
        ENABLE_GRIEF_WEIGHT = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_grief_weight"));

        // Memory grace
        ENABLE_MEMORY_GRACE = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_memory_grace"));

        ENABLE_DEATH_ECHO = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_death_echo"));

        // The one rule that defaults to false and the only one in category field_24096, so wraith
        // spawning stays off unless someone turns it on.
        DEATH_ECHO_SPAWNS_WRAITHS = GameRuleBuilder.forBoolean(false)
                .category(class_5198.field_24096)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "death_echo_spawns_wraiths"));

        // With the game's 20 ticks per second, the default of 2400 ticks is two minutes.
        DEATH_ECHO_LIFESPAN_TICKS = GameRuleBuilder.forInteger(2400)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "death_echo_lifespan_ticks"));

        DEATH_ECHO_RECLAIM_PERCENT = GameRuleBuilder.forInteger(20)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "death_echo_reclaim_percent"));

        // Burden score & tuning
        ENABLE_BURDEN_SCORE = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_burden_score"));

        // If each death adds this amount, then from zero with no decay the defaults reach the
        // minor threshold after 2 deaths, the major after 5 and the cap after 10.
        BURDEN_PER_DEATH = GameRuleBuilder.forInteger(10)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "burden_per_death"));

        BURDEN_DECAY_PER_MIN = GameRuleBuilder.forInteger(1)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "burden_decay_per_min"));

        BURDEN_MINOR_THRESHOLD = GameRuleBuilder.forInteger(20)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "burden_minor_threshold"));

        BURDEN_MAJOR_THRESHOLD = GameRuleBuilder.forInteger(50)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "burden_major_threshold"));

        BURDEN_CAP = GameRuleBuilder.forInteger(100)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "burden_cap"));

        ENABLE_SOULBOUND = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "enable_soulbound"));

        SOULBOUND_CONSUMES_ON_SAVE = GameRuleBuilder.forBoolean(true)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "soulbound_consumes_on_save"));

        // Default of one slot. As with the other integers, no lower or upper bound is set here.
        SOULBOUND_SLOTS = GameRuleBuilder.forInteger(1)
                .category(class_5198.field_24094)
                .buildAndRegister(class_2960.method_60655(MortalBurden.MOD_ID, "soulbound_slots"));

    }
}
