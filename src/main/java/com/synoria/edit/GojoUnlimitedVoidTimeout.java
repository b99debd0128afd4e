/*
 * Caps an Unlimited Void domain (DOMAIN_EXPANSION with "skill_domain" equal to 2), held by a Gojo
 * entity or by a player with technique 2 in either slot, at 200 ticks after the first valid arm
 * call. arm accepts only a living target other than the owner and stamps a one-time expiry in the
 * owner's persistent data. tick clears the stamp if the domain ends on its own, or at expiry
 * clears it, zeroes any DomainVictoryGrace grace and removes DOMAIN_EXPANSION.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucrafts.entity.OkkotsuGojoEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class GojoUnlimitedVoidTimeout {
    private static final long UNLIMITED_VOID_TIMEOUT_TICKS = 200L;
    private static final double UNLIMITED_VOID_DOMAIN_ID = 2.0D;

    private static final String ARMED_TAG = "jjsk_gojo_unlimited_void_timeout_armed";
    private static final String EXPIRE_AT_TAG = "jjsk_gojo_unlimited_void_expire_at";

    private GojoUnlimitedVoidTimeout() {
    }

    public static void arm(Entity owner, Entity target) {
        if (!(owner instanceof LivingEntity livingOwner)
                || livingOwner.m_9236_().m_5776_()
                || !isDomainCapableGojo(livingOwner)
                || !(target instanceof LivingEntity livingTarget)
                || target == owner
                || !livingTarget.m_6084_()
                || !hasUnlimitedVoid(livingOwner)) {
            return;
        }

        CompoundTag nbt = owner.getPersistentData();
        // Arming only once means later targets don't extend the timeout: armed at 1000, the domain
        // ends on the first tick call at or after 1200.
        if (!nbt.m_128471_(ARMED_TAG)) {
            nbt.m_128379_(ARMED_TAG, true);
            nbt.m_128356_(EXPIRE_AT_TAG, livingOwner.m_9236_().m_46467_() + UNLIMITED_VOID_TIMEOUT_TICKS);
        }
    }

    // Once the timeout passes, the Unlimited Void domain is removed.
    public static void tick(LivingEntity living) {
        if (living.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = living.getPersistentData();
        // Entities that don't qualify leave their stamp untouched.
        if (!nbt.m_128471_(ARMED_TAG) || !isDomainCapableGojo(living)) {
            return;
        }
        // If the domain has ended or now carries another "skill_domain", only the stamp is
        // cleared, so a later domain starts a fresh timer.
        if (!hasUnlimitedVoid(living)) {
            clear(living);
            return;
        }
        if (living.m_9236_().m_46467_() >= nbt.m_128454_(EXPIRE_AT_TAG)) {
            clear(living);
            // The victory grace is zeroed as well, so no leftover grace remains on the owner after
            // the forced end.
            DomainVictoryGrace.deactivate(living);
            living.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        }
    }

    private static boolean isDomainCapableGojo(LivingEntity living) {
        if (living instanceof GojoSatoruEntity || living instanceof OkkotsuGojoEntity) {
            return true;
        }
        if (living instanceof Player player) {
            // Players qualify when either technique slot equals 2.
            JujutsucraftModVariables.PlayerVariables variables = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new JujutsucraftModVariables.PlayerVariables());
            return variables.PlayerCurseTechnique == UNLIMITED_VOID_DOMAIN_ID
                    || variables.PlayerCurseTechnique2 == UNLIMITED_VOID_DOMAIN_ID;
        }
        return false;
    }

    private static boolean hasUnlimitedVoid(LivingEntity living) {
        return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                && living.getPersistentData().m_128459_("skill_domain") == UNLIMITED_VOID_DOMAIN_ID;
    }

    private static void clear(Entity entity) {
        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128473_(ARMED_TAG);
        nbt.m_128473_(EXPIRE_AT_TAG);
    }
}
