/*
 * After SetRangedAmmoProcedure sets up a spawned projectile, tags the projectile with a
 * guard-bypass flag when its source is a Modulo player or NPC in one specific skill and counter
 * state. SynoriaDismantleGuardBreakMixin reads the same tag from the source entity of a guard
 * check and fails the guard when it is set.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SetRangedAmmoProcedure.class, priority = 999999)
public class SynoriaDismantleProjectileGuardBypassMixin {

    /**
     * Must equal the tag read in SynoriaDismantleGuardBreakMixin.
     */
    private static final String GUARD_BYPASS_TAG = "jjsk_modulo_dismantle_guard_bypass";

    @Inject(
            method = "execute",
            at = @At("TAIL"),
            remap = false)
    private static void afterRangedAmmoSetup(Entity sourceentity, Entity entityToSpawn, CallbackInfo ci) {
        // Non-living sources, a null spawned entity, and sources that are neither Modulo players
        // nor Modulo NPCs leave the projectile untagged.
        if (!(sourceentity instanceof LivingEntity living) || entityToSpawn == null || !SynoriaModifierEvent.isModuloPlayerOrNpc(living)) {
            return;
        }

        // A missing key reads as 0.0 from the compound tag, so an entity without these values
        // fails the skill check below.
        double skill = sourceentity.getPersistentData().m_128459_("skill");
        double cnt1 = sourceentity.getPersistentData().m_128459_("cnt1");
        double cnt6 = sourceentity.getPersistentData().m_128459_("cnt6");
        double cnt7 = sourceentity.getPersistentData().m_128459_("cnt7");

        // Example: skill 105, cnt1 5, cnt6 0 and cnt7 2 pass; cnt1 of 10, cnt6 of -1 or cnt7 of 1
        // leave the projectile untagged.
        if (skill == 105.0 && cnt1 >= 3.0 && cnt1 <= 9.0 && cnt6 >= 0.0 && cnt7 == 2.0) {
            entityToSpawn.getPersistentData().m_128379_(GUARD_BYPASS_TAG, true);
        }
    }
}
