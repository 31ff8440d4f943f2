/*
 * Deletes a random share of a server player's main inventory at the head of method_16078, so that
 * method then runs on the emptied slots. It returns early when keep-inventory is on or the mod's
 * penalty rule is off. Otherwise DeathPenalty.percentFor gives a percentage from difficulty and
 * hardcore, and DeathPenalty.shouldDelete decides for each occupied slot.
 */
package com.norrerel.mortalburden.mixin;

import com.norrerel.mortalburden.features.DeathPenalty;
import com.norrerel.mortalburden.features.ModGameRules;

import net.minecraft.class_1267;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2371;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerDropInventoryMixin {

    @Inject(method = "method_16078", at = @At("HEAD"))
    private void mortalburden$editMainBeforeDrop(CallbackInfo ci) {
        // Any instance that is not class_3222 returns here and keeps its list unchanged.
        if (!((Object) this instanceof class_3222 serverPlayer)) return;

        class_3218 world = serverPlayer.method_51469();
        boolean keepInv = world.method_64395().method_76185(class_1928.field_19389);
        if (keepInv) return;

        boolean penaltyEnabled = world.method_64395().method_76185(ModGameRules.ENABLE_INVENTORY_PENALTY);
        if (!penaltyEnabled) return;

        class_1267 difficulty = world.method_8407();
        // Runs only when JVM assertions are enabled, and they are off by default.
        assert world.method_8503() != null;
        boolean isHardcore = world.method_8503().method_3754();
        int deletePercent = DeathPenalty.percentFor(difficulty, isHardcore);

        class_5819 random = serverPlayer.method_59922();
        class_1661 inv = serverPlayer.method_31548();

        // Mutate the main inventory list: delete in place
        class_2371<class_1799> main = inv.method_67533(); // main slots list
        // Index order stays valid because set replaces a slot in place and never changes the
        // list's size. Each occupied slot gets its own draw from the player's random, so three
        // stacks can lose anywhere from zero to three.
        for (int i = 0; i < main.size(); i++) {
            class_1799 stack = main.get(i);
            if (stack == null || stack.method_7960()) continue;

            if (!DeathPenalty.shouldDelete(random, deletePercent)) continue;

            // Hard remove (no spill).
            main.set(i, class_1799.field_8037);
        }
    }
}
