/*
 * On the first tick where a Dabura Karaba Chieftain qualifies, this handler replaces the tick
 * procedure and starts the barrage skill. It writes skill 7110 and a zeroed step counter into the
 * entity's persistent data, marks the opener as used, and applies a 50-tick cooldown and a cursed
 * technique effect. It then cancels the rest of that tick. Every guard that fails returns without
 * cancelling, so the procedure runs normally and the opener is tried again next tick.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaPostTechniqueGap;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, priority = 999998, remap = false)
public class DaburaFutureBarrageOpenerMixin {

    // Skill id of the future-form barrage attack
    private static final double BARRAGE_SKILL_ID = 7110.0D;

    /**
     * Boolean key in the entity's persistent data; once true, later ticks return at the used
     * check.
     */
    private static final String USED_TAG = "jjsk_dabura_future_barrage_opener_used";

    /**
     * Injecting at HEAD with cancellable lets the handler skip the whole procedure on the tick the
     * barrage starts.
     */
    @Inject(
            method = "execute",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void startFutureFormBarrageOnce(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci
    ) {

        // Any other entity passed to the shared procedure is left alone.
        if (!(entity instanceof DaburaKarabaChieftainEntity dabura)) {
            return;
        }

        if (dabura.m_9236_().m_5776_() || !dabura.m_6084_()) {
            return;
        }

        CompoundTag data = dabura.getPersistentData();
        Entity target = dabura.m_5448_();

        // The opener only runs once per entity
        if (data.m_128471_(USED_TAG)) {
            return;
        }

        // Needs a living target
        if (target == null || !target.m_6084_()) {
            return;
        }

        // While the gap is active the opener waits instead of being lost, because the used flag is
        // only set after every guard passes.
        if (DaburaPostTechniqueGap.isActive(dabura)) {
            return;
        }

        // Only start when no other skill is running and no cooldown is active
        if (data.m_128459_("skill") != 0.0D) {
            return;
        }

        if (dabura.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
            return;
        }

        // Runs before the skill fields are written, so whatever it resets cannot overwrite the new
        // barrage state.
        ResetCounterPProcedure.execute(dabura);

        // Mark the opener as used
        data.m_128379_(USED_TAG, true);

        // Start the barrage skill from its first step
        data.m_128347_("skill", BARRAGE_SKILL_ID);
        data.m_128347_("cnt6", 0.0D);
        data.m_128379_("PRESS_Z", false);

        // 50 tick cooldown
        dabura.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
                50,
                0,
                false,
                false
        ));

        // Uses the same zero amplifier and false flags as the cooldown, with a duration of -1.
        dabura.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(),
                -1,
                0,
                false,
                false
        ));

        // Skip the original tick logic for this tick
        ci.cancel();
    }
}
