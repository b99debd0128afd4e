/*
 * Runs a short server-side parry window for a modulo player, kept as absolute game-time deadlines
 * in the player's persistent data. activate stores a 10-tick deadline and a 40-tick cap, resets
 * the native skill state, applies GUARD and starts the guard animation. extendAfterSuccessfulGuard
 * pushes that deadline out once and starts the energy and DEEP_CONCENTRATION rewards. tick pays
 * out pending energy, holds the player in place and draws particles while the window lasts. It
 * then clears the window keys, GUARD and the animation once the deadline passes or the player no
 * longer qualifies.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;

public final class DismantleInversionGuard {
    public static final int SELECTED_SKILL_ID = 18;
    public static final int COST = 500;
    public static final int COOLDOWN_ORIGIN_COST = 600;

    private static final int INITIAL_PARRY_TICKS = 10;
    private static final int EXTENDED_PARRY_TICKS = 30;
    private static final int MAX_ACTIVE_TICKS = 40;
    private static final int PARRY_REWARD_TICKS = 300;
    private static final int PARRY_REWARD_INTERVAL_TICKS = 20;
    private static final int PARRY_ENERGY_PER_SECOND = 37;
    private static final int PARRY_DEEP_CONCENTRATION_TICKS = 200;
    private static final int PARTICLES_PER_TICK = 8;

    /**
     * The until and next-tick values hold absolute game times, so each check compares them against
     * the current game time instead of counting down.
     */
    private static final String ACTIVE_UNTIL_TAG = "jjsk_dismantle_inversion_until";
    private static final String MAX_UNTIL_TAG = "jjsk_dismantle_inversion_max_until";
    private static final String EXTENDED_TAG = "jjsk_dismantle_inversion_extended";
    private static final String REWARD_UNTIL_TAG = "jjsk_dismantle_inversion_reward_until";
    private static final String REWARD_NEXT_TICK_TAG = "jjsk_dismantle_inversion_reward_next_tick";
    private static final String DEEP_CONCENTRATION_UNTIL_TAG = "jjsk_dismantle_inversion_deep_concentration_until";

    private DismantleInversionGuard() {
    }

    public static boolean activate(ServerPlayer player) {
        // Returns false without writing any state on the client side or for a player who is not a
        // modulo player.
        if (player.m_9236_().m_5776_() || !SynoriaModifierEvent.isModuloPlayer(player)) {
            return false;
        }

        CompoundTag persistent = player.getPersistentData();
        long now = player.m_9236_().m_46467_();
        // Example: at game time 1000 the window ends at 1010 and the hard cap sits at 1040;
        // resetting the extended flag allows this activation one extension.
        persistent.m_128356_(ACTIVE_UNTIL_TAG, now + INITIAL_PARRY_TICKS);
        persistent.m_128356_(MAX_UNTIL_TAG, now + MAX_ACTIVE_TICKS);
        persistent.m_128379_(EXTENDED_TAG, false);

        cancelNativeCast(player, persistent);
        player.m_20256_(Vec3.f_82478_);
        applyPerfectGuard(player, INITIAL_PARRY_TICKS);
        startGuardAnimation(player);
        spawnDismantleShell(player);
        return true;
    }

    // A successful guard extends the window once, capped at the maximum active time.
    public static void extendAfterSuccessfulGuard(Entity defender) {
        if (!(defender instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_9236_().m_5776_() || !SynoriaModifierEvent.isModuloPlayer(player)) {
            return;
        }

        CompoundTag persistent = player.getPersistentData();
        // Nothing happens once the window has lapsed or after the first extension, so extension is
        // one-shot per activation.
        if (persistent.m_128454_(ACTIVE_UNTIL_TAG) <= player.m_9236_().m_46467_()
                || persistent.m_128471_(EXTENDED_TAG)) {
            return;
        }

        long now = player.m_9236_().m_46467_();
        long maxUntil = persistent.m_128454_(MAX_UNTIL_TAG);
        // Example: activated at 1000 and guarded at 1005, min(1035, 1040) gives 1035 and GUARD is
        // reapplied for 30 ticks. An open window means now is before 1010, so now plus 30 stays
        // under the 1040 cap whenever activate wrote both keys.
        long extendedUntil = Math.min(now + EXTENDED_PARRY_TICKS, maxUntil);
        if (extendedUntil <= now) {
            return;
        }

        persistent.m_128379_(EXTENDED_TAG, true);
        persistent.m_128356_(ACTIVE_UNTIL_TAG, extendedUntil);
        applyPerfectGuard(player, (int) (extendedUntil - now));
        grantSuccessfulParryRewards(player, persistent, now);
    }

    public static void tick(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        // Rewards are handled before the active-window check, so energy keeps coming for the whole
        // reward window after the guard itself has been cleared.
        if (persistent.m_128441_(REWARD_UNTIL_TAG)) {
            tickSuccessfulParryEnergyRecovery(player, persistent, player.m_9236_().m_46467_());
        }
        if (!persistent.m_128441_(ACTIVE_UNTIL_TAG)) {
            return;
        }

        // Losing modulo status ends the window early; otherwise it ends on the first call whose
        // game time reaches the stored deadline.
        if (!SynoriaModifierEvent.isModuloPlayer(player)
                || persistent.m_128454_(ACTIVE_UNTIL_TAG) <= player.m_9236_().m_46467_()) {
            clear(player, persistent);
            return;
        }

        player.m_20256_(Vec3.f_82478_);
        spawnDismantleShell(player);
    }

    /**
     * Sets "skill" to 0 and "PRESS_Z" to false and removes CURSED_TECHNIQUE, so no native cast
     * state is left once the guard starts.
     */
    private static void cancelNativeCast(ServerPlayer player, CompoundTag persistent) {
        persistent.m_128347_("skill", 0.0D);
        persistent.m_128379_("PRESS_Z", false);
        player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    }

    private static void applyPerfectGuard(ServerPlayer player, int duration) {
        player.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.GUARD.get(),
                duration,
                1,
                false,
                false
        ));
    }

    private static void grantSuccessfulParryRewards(ServerPlayer player, CompoundTag persistent, long now) {
        // A new 300-tick reward window starts only when none is running, so parries inside an open
        // window neither stack nor reset it. Example: started at 1005, 37 energy is paid at once
        // and then on the first tick call at or after 1025, 1045, … up to 1285, which is fifteen
        // payouts, until 1305 removes the keys.
        if (persistent.m_128454_(REWARD_UNTIL_TAG) <= now) {
            persistent.m_128356_(REWARD_UNTIL_TAG, now + PARRY_REWARD_TICKS);
            persistent.m_128356_(REWARD_NEXT_TICK_TAG, now);
            tickSuccessfulParryEnergyRecovery(player, persistent, now);
        }

        // DEEP_CONCENTRATION is granted only when its own stored 200-tick window has passed and
        // the player doesn't already have the effect, so an existing instance is left as is.
        if (persistent.m_128454_(DEEP_CONCENTRATION_UNTIL_TAG) <= now
                && !player.m_21023_(JujutsucraftModMobEffects.DEEP_CONCENTRATION.get())) {
            player.m_7292_(new MobEffectInstance(
                    JujutsucraftModMobEffects.DEEP_CONCENTRATION.get(),
                    PARRY_DEEP_CONCENTRATION_TICKS,
                    0,
                    true,
                    true
            ));
            persistent.m_128356_(DEEP_CONCENTRATION_UNTIL_TAG, now + PARRY_DEEP_CONCENTRATION_TICKS);
        }
    }

    private static void tickSuccessfulParryEnergyRecovery(ServerPlayer player, CompoundTag persistent, long now) {
        long until = persistent.m_128454_(REWARD_UNTIL_TAG);
        // An expired window removes both reward keys, which also stops tick from calling this
        // method again.
        if (until <= now) {
            persistent.m_128473_(REWARD_UNTIL_TAG);
            persistent.m_128473_(REWARD_NEXT_TICK_TAG);
            return;
        }
        // The next-tick key spaces payouts 20 ticks apart, one per second.
        if (now < persistent.m_128454_(REWARD_NEXT_TICK_TAG)) {
            return;
        }

        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
            // Energy is capped at PlayerCursePowerMAX and then synced: 980 of 1000 becomes 1000,
            // not 1017.
            variables.PlayerCursePower = Math.min(
                    variables.PlayerCursePower + PARRY_ENERGY_PER_SECOND,
                    variables.PlayerCursePowerMAX
            );
            variables.syncPlayerVariables(player);
        });
        persistent.m_128356_(REWARD_NEXT_TICK_TAG, now + PARRY_REWARD_INTERVAL_TICKS);
    }

    private static void startGuardAnimation(ServerPlayer player) {
        // Either attribute may be missing, so each is null-checked; this writes -9 and
        // stopGuardAnimation writes -49, and each is followed by PlayAnimationProcedure.
        AttributeInstance animation1 = player.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get());
        AttributeInstance animation2 = player.m_21051_(JujutsucraftModAttributes.ANIMATION_2.get());
        if (animation1 != null) {
            animation1.m_22100_(-9.0D);
        }
        if (animation2 != null) {
            animation2.m_22100_(0.0D);
        }
        PlayAnimationProcedure.execute(player.m_9236_(), player);
    }

    private static void spawnDismantleShell(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The value read as height is floored at 1.0 and the radius at 0.34. With a width of 0.6
        // the radius is 0.492, and each particle lands between 0.45 and 1.2 times that from the
        // centre, about 0.22 to 0.59.
        double height = Math.max(player.m_20206_(), 1.0F);
        double radius = Math.max(player.m_20205_() * 0.82D, 0.34F);
        for (int i = 0; i < PARTICLES_PER_TICK; i++) {
            double theta = player.m_217043_().m_188500_() * Math.PI * 2.0D;
            double y = 0.08D + player.m_217043_().m_188500_() * height;
            double localRadius = radius * (0.45D + player.m_217043_().m_188500_() * 0.75D);
            double x = player.m_20185_() + Math.cos(theta) * localRadius;
            double z = player.m_20189_() + Math.sin(theta) * localRadius;
            level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_SLASH.get(), x, player.m_20186_() + y, z,
                    1, 0.035D, 0.06D, 0.035D, 0.0D);
        }
    }

    /**
     * Reward keys are left in place, so an energy window that is already running outlives the
     * guard.
     */
    private static void clear(ServerPlayer player, CompoundTag persistent) {
        player.m_21195_(JujutsucraftModMobEffects.GUARD.get());
        stopGuardAnimation(player);
        persistent.m_128473_(ACTIVE_UNTIL_TAG);
        persistent.m_128473_(MAX_UNTIL_TAG);
        persistent.m_128473_(EXTENDED_TAG);
    }

    private static void stopGuardAnimation(ServerPlayer player) {
        AttributeInstance animation1 = player.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get());
        AttributeInstance animation2 = player.m_21051_(JujutsucraftModAttributes.ANIMATION_2.get());
        if (animation1 != null) {
            animation1.m_22100_(-49.0D);
        }
        if (animation2 != null) {
            animation2.m_22100_(0.0D);
        }
        PlayAnimationProcedure.execute(player.m_9236_(), player);
    }
}
