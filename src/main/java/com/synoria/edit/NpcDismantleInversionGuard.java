/*
 * Gives the Modulo NPC a timed parry. A qualifying attack from a live attacker starts a 10-tick
 * guard, stored in persistent-data tags along with a 40-tick cap and a 300-tick cooldown. Every
 * attack during the guard is cancelled and answered with the native guard effect and a sound.
 * While the guard lasts, the per-tick hook freezes the NPC and emits slash particles, and it
 * clears the guard once it has expired. Each activation allows one extension after a successful
 * parry, which heals the NPC once.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.procedures.GuardEffectProcedureProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucrafts.entity.ItadoriYujiModuloEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class NpcDismantleInversionGuard {
    private static final int INITIAL_PARRY_TICKS = 10;
    private static final int EXTENDED_PARRY_TICKS = 30;
    /**
     * Upper bound on one activation: 10 + 30 = 40 ticks from its start.
     */
    private static final int MAX_ACTIVE_TICKS =
            INITIAL_PARRY_TICKS + EXTENDED_PARRY_TICKS;
    /**
     * Counted from activation rather than from the end of the guard, and left in place by clear,
     * so a new guard can start 300 ticks after the previous one began.
     */
    private static final int COOLDOWN_TICKS = 300;
    private static final float SUCCESSFUL_GUARD_HEAL = 30.0F;
    private static final int PARTICLES_PER_TICK = 8;
    private static final String ACTIVE_UNTIL_TAG = "jjsk_npc_dismantle_inversion_until";
    private static final String MAX_UNTIL_TAG = "jjsk_npc_dismantle_inversion_max_until";
    private static final String EXTENDED_TAG = "jjsk_npc_dismantle_inversion_extended";
    private static final String HEALED_TAG = "jjsk_npc_dismantle_inversion_healed";
    private static final String COOLDOWN_UNTIL_TAG =
            "jjsk_npc_dismantle_inversion_cooldown_until";

    private NpcDismantleInversionGuard() {
    }

    /**
     * Must be called every tick from outside this class; it ends an expired guard even when no
     * further attack arrives.
     */
    public static void tick(LivingEntity entity) {
        if (!(entity instanceof ItadoriYujiModuloEntity npc) || npc.m_9236_().m_5776_()) return;
        CompoundTag data = npc.getPersistentData();
        long now = npc.m_9236_().m_46467_();
        if (data.m_128441_(ACTIVE_UNTIL_TAG)) {
            if (data.m_128454_(ACTIVE_UNTIL_TAG) <= now) {
                clear(npc, data);
            } else {
                // Zeroes motion and stops navigation on every tick so the NPC holds position
                // during the guard.
                npc.m_20256_(Vec3.f_82478_);
                npc.m_21573_().m_26573_();
                spawnDismantleShell(npc);
            }
        }
    }

    /**
     * Runs at the highest priority and cancels incoming attacks on this NPC
     * while the guard is active; hits without a living attacker, or from the NPC
     * itself, are ignored.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void reactToIncomingAttack(LivingAttackEvent event) {
        // An event already cancelled by another handler passes through untouched, so no effect or
        // sound plays for it.
        if (event.isCanceled() || event.getAmount() <= 0.0F || event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ItadoriYujiModuloEntity npc)) return;
        Entity attacker = event.getSource().m_7639_();
        if (attacker == null || attacker == npc || !attacker.m_6084_()) return;

        CompoundTag data = npc.getPersistentData();
        long now = npc.m_9236_().m_46467_();
        // A stale guard is cleared first, so its effect, animation and tags are reset before a new
        // guard can start.
        if (data.m_128441_(ACTIVE_UNTIL_TAG) && data.m_128454_(ACTIVE_UNTIL_TAG) <= now) {
            clear(npc, data);
        }
        // A cooldown tag that was never set reads as 0, so the first qualifying hit always passes
        // the time test.
        if (!isActive(npc)) {
            // Hits during an active guard must not restart the timer.
            if (now < data.m_128454_(COOLDOWN_UNTIL_TAG) || !canReact(npc)) return;
            activate(npc, data, now);
        }

        // Play the native guard effect at the NPC's mid-height.
        GuardEffectProcedureProcedure.execute(npc.m_9236_(),
                npc.m_20185_(),
                npc.m_20186_() + npc.m_20206_() * 0.5,
                npc.m_20189_(), attacker, npc);
        playPerfectGuardSound(npc);
        // Cancel so lower-priority handlers do not apply the hit.
        event.setCanceled(true);
    }

    /**
     * A missing tag reads as 0, so an NPC that has never started a guard is inactive.
     */
    public static boolean isActive(LivingEntity entity) {
        return entity instanceof ItadoriYujiModuloEntity
                && entity.getPersistentData().m_128454_(ACTIVE_UNTIL_TAG) > entity.m_9236_()
                .m_46467_();
    }

    /**
     * Extends an active guard once after a successful parry, capped at the
     * maximum active time, and heals the NPC once.
     */
    public static void extendAfterSuccessfulGuard(Entity defender) {
        if (!(defender instanceof ItadoriYujiModuloEntity npc) || npc.m_9236_().m_5776_()) return;
        CompoundTag data = npc.getPersistentData();
        long now = npc.m_9236_().m_46467_();
        // Only an unexpired guard can be extended, and only once per activation.
        if (data.m_128454_(ACTIVE_UNTIL_TAG) <= now) return;
        if (data.m_128471_(EXTENDED_TAG)) return;

        long maxUntil = data.m_128454_(MAX_UNTIL_TAG);
        // Example: a guard activated at 100 has cap 140, and a parry at 105 moves its end to 135.
        long targetUntil = Math.min(now + EXTENDED_PARRY_TICKS, maxUntil);
        if (targetUntil <= now) return;
        data.m_128379_(EXTENDED_TAG, true);
        data.m_128356_(ACTIVE_UNTIL_TAG, targetUntil);

        // Re-apply the guard effect for the remaining duration.
        applyPerfectGuard(npc, (int) (targetUntil - now));
        if (!data.m_128471_(HEALED_TAG)) {
            // Healing is clamped to maximum health, and the tag limits it to once per activation.
            npc.m_21153_(Math.min(npc.m_21223_() + SUCCESSFUL_GUARD_HEAL, npc.m_21233_()));
            data.m_128379_(HEALED_TAG, true);
        }
    }

    private static boolean canReact(ItadoriYujiModuloEntity npc) {
        // The NPC cannot react while its skill value is non-zero or while any of the three listed
        // effects is present.
        return npc.getPersistentData().m_128459_("skill") == 0.0
                && !npc.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())
                && !npc.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                && !npc.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get());
    }

    private static void activate(ItadoriYujiModuloEntity npc, CompoundTag data, long now) {
        // All three deadlines count from the same time: activation at 100 gives guard end 110, cap
        // 140 and cooldown 400. The extension and heal flags are reset for the new activation.
        data.m_128356_(ACTIVE_UNTIL_TAG, now + INITIAL_PARRY_TICKS);
        data.m_128356_(MAX_UNTIL_TAG, now + MAX_ACTIVE_TICKS);
        data.m_128356_(COOLDOWN_UNTIL_TAG, now + COOLDOWN_TICKS);
        data.m_128379_(EXTENDED_TAG, false);
        data.m_128379_(HEALED_TAG, false);
        npc.m_20256_(Vec3.f_82478_);
        npc.m_21573_().m_26573_();
        applyPerfectGuard(npc, INITIAL_PARRY_TICKS);
        startGuardAnimation(npc);
        spawnDismantleShell(npc);
    }

    private static void applyPerfectGuard(ItadoriYujiModuloEntity npc, int ticks) {
        npc.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.GUARD.get(),
                ticks, 1, false, false));
    }

    private static void startGuardAnimation(ItadoriYujiModuloEntity npc) {
        AttributeInstance first = npc.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get());
        AttributeInstance second = npc.m_21051_(JujutsucraftModAttributes.ANIMATION_2.get());
        // An attribute missing from the NPC is skipped, but the native animation procedure is
        // still called.
        if (first != null) first.m_22100_(-9.0);
        if (second != null) second.m_22100_(0.0);
        PlayAnimationProcedure.execute(npc.m_9236_(), npc);
    }

    private static void stopGuardAnimation(ItadoriYujiModuloEntity npc) {
        AttributeInstance first = npc.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get());
        AttributeInstance second = npc.m_21051_(JujutsucraftModAttributes.ANIMATION_2.get());
        if (first != null) first.m_22100_(-49.0);
        if (second != null) second.m_22100_(0.0);
        PlayAnimationProcedure.execute(npc.m_9236_(), npc);
    }

    private static void spawnDismantleShell(ItadoriYujiModuloEntity npc) {
        if (!(npc.m_9236_() instanceof ServerLevel level)) return;
        // Height is floored at 1 and radius at 0.34. Width 0.6 gives radius 0.492, and horizontal
        // distances from about 0.22 up to 0.59.
        double height = Math.max(npc.m_20206_(), 1.0F);
        double radius = Math.max(npc.m_20205_() * 0.82, 0.34F);
        for (int index = 0; index < PARTICLES_PER_TICK; index++) {
            double angle = npc.m_217043_().m_188500_() * Math.PI * 2.0;
            double y = 0.08 + npc.m_217043_().m_188500_() * height;
            double horizontal = radius * (0.45 + npc.m_217043_().m_188500_() * 0.75);
            double x = npc.m_20185_() + Math.cos(angle) * horizontal;
            double z = npc.m_20189_() + Math.sin(angle) * horizontal;
            // Slash particles scattered around the body, emitted every tick while active.
            level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_SLASH.get(),
                    x, npc.m_20186_() + y, z, 1, 0.035, 0.06, 0.035, 0.0);
        }
    }

    private static void playPerfectGuardSound(ItadoriYujiModuloEntity npc) {
        if (!(npc.m_9236_() instanceof ServerLevel level)) return;
        // Looked up by name on every call; if the sound isn't registered, nothing plays.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("jujutsucraft", "guard_just"));
        if (sound != null) level.m_6263_(null, npc.m_20185_(), npc.m_20186_(), npc.m_20189_(), sound,
                SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    private static void clear(ItadoriYujiModuloEntity npc, CompoundTag data) {
        // Removes the guard effect and plays the stop animation, then deletes every per-activation
        // tag except the cooldown.
        npc.m_21195_(JujutsucraftModMobEffects.GUARD.get());
        stopGuardAnimation(npc);
        data.m_128473_(ACTIVE_UNTIL_TAG);
        data.m_128473_(MAX_UNTIL_TAG);
        data.m_128473_(EXTENDED_TAG);
        data.m_128473_(HEALED_TAG);
    }
}
