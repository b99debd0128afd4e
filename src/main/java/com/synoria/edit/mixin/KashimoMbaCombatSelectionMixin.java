/*
 * Runs after Kashimo's AI procedure and sometimes swaps a run attack it left queued (skill 4204)
 * for the thunderbolt (skill 718). A swap needs a live supported Kashimo with a live target,
 * MYTHICAL_BEAST_AMBER_EFFECT present, COOLDOWN_TIME absent, a distance of at least 8 and a 40%
 * roll. The skill 718 written here is the value KashimoThunderboltNpcAimMixin acts on, so the
 * constant must stay equal in both files.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIKashimoHajimeProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AIKashimoHajimeProcedure.class, priority = 999998, remap = false)
public class KashimoMbaCombatSelectionMixin {

    private static final ResourceLocation KASHIMO =
            new ResourceLocation("jujutsucraft", "kashimo_hajime");
    private static final ResourceLocation KASHIMO_OLD =
            new ResourceLocation("jujutsucrafts", "kashimo_old");

    private static final double THUNDERBOLT_SKILL = 718.0;
    private static final double RUN_ATTACK_SKILL = 4204.0;
    private static final double MINIMUM_DISTANCE = 8.0;
    /**
     * Math.random() is below 0.40 on about 40% of calls: a roll of 0.37 swaps the attack, a roll
     * of 0.52 keeps it.
     */
    private static final double THUNDERBOLT_REPLACEMENT_CHANCE = 0.40;

    /**
     * At TAIL, so the AI has already picked this tick's skill, and only a pick of 4204 is
     * rewritten.
     */
    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void replaceSomeRunAttacksWithThunderbolt(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci) {

        if (!(entity instanceof Mob kashimo) || kashimo.m_9236_().m_5776_() || !kashimo.m_6084_()) {
            return;
        }

        if (!isSupportedKashimo(kashimo)) {
            return;
        }

        LivingEntity target = kashimo.m_5448_();
        CompoundTag nbt = kashimo.getPersistentData();

        if (target == null || !target.m_6084_()) {
            return;
        }

        if (nbt.m_128459_("skill") != RUN_ATTACK_SKILL) {
            return;
        }

        if (!kashimo.m_21023_(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get())
                || kashimo.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
            return;
        }

        // A GetDistanceProcedure result below 8 keeps the run attack, so only targets at distance
        // 8 or more can get the thunderbolt.
        if (GetDistanceProcedure.execute(kashimo) < MINIMUM_DISTANCE) {
            return;
        }

        if (Math.random() >= THUNDERBOLT_REPLACEMENT_CHANCE) {
            return;
        }

        kashimo.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
        ResetCounterProcedure.execute(kashimo);

        // cnt6 and PRESS_Z are written together with skill 718 so they don't carry over values
        // from before the swap.
        nbt.m_128347_("skill", THUNDERBOLT_SKILL);
        nbt.m_128347_("cnt6", 0.0);
        nbt.m_128379_("PRESS_Z", false);
        // The check above returns while m_21023_ reports COOLDOWN_TIME, so this 250-tick,
        // amplifier 0 instance with both flags false is what spaces out swaps.
        kashimo.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
                250,
                0,
                false,
                false));
    }

    /**
     * Looks up the entity type's id in BuiltInRegistries.f_256780_ and matches it against two ids
     * whose namespaces differ, jujutsucraft and jujutsucrafts; any other Mob reaching the
     * procedure is left alone.
     */
    private static boolean isSupportedKashimo(Entity entity) {
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return KASHIMO.equals(entityId) || KASHIMO_OLD.equals(entityId);
    }
}
