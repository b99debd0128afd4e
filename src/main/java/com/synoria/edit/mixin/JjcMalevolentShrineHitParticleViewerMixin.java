/*
 * Redirects the EffectProcedure call inside RangeAttackProcedure.execute. The original effect
 * still runs first, and a burst of slash particles is added at the target only when all of these
 * hold: the level is a ServerLevel, the attacker has the DomainAttack flag, its effect value is 1
 * and its skill is 105 or 106. The particle count grows with the target's cnt6 but never drops
 * below MIN_HIT_SLASH_PARTICLES.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.procedures.CanSeeSukunaSlashProcedure;
import net.mcreator.jujutsucraft.procedures.EffectProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = RangeAttackProcedure.class, priority = 999999, remap = false)
public class JjcMalevolentShrineHitParticleViewerMixin {
   /**
    * With cnt6 = 0 the formula gives 4, so this floor of 8 decides the count until cnt6 reaches
    * 5.625, where 4 × 2.125 = 8.5 rounds up to 9.
    */
   private static final int MIN_HIT_SLASH_PARTICLES = 8;

   @Redirect(
      method = "execute",
      at = @At(
         value = "INVOKE",
         target = "Lnet/mcreator/jujutsucraft/procedures/EffectProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V"
      ),
      require = 1,
      remap = false
   )
   private static void addMalevolentShrineHitSlash(
      LevelAccessor world, double x, double y, double z, Entity attacker, Entity target
   ) {
      // Running the original call before anything else leaves the normal hit effect unchanged; the
      // redirect only adds to it.
      EffectProcedure.execute(world, x, y, z, attacker, target);
      if (world instanceof ServerLevel serverLevel
         && attacker.getPersistentData().m_128471_("DomainAttack")
         && attacker.getPersistentData().m_128459_("effect") == 1.0) {
         double skill = attacker.getPersistentData().m_128459_("skill");
         // Only domain hits of skills 105 and 106 get the extra slash particles, scaled by the target's cnt6.
         if (skill != 105.0 && skill != 106.0) {
            return;
         }

         // Example: cnt6 = 10 gives speed 3.0 and a count of round(12.0) = 12.
         double speed = 1.0 + target.getPersistentData().m_128459_("cnt6") * 0.2;
         int count = Math.max(MIN_HIT_SLASH_PARTICLES, (int)Math.round(4.0 * speed));
         double width = target.m_20205_() * 0.3;
         double height = target.m_20206_() * 0.3;
         // The vertical offset uses half of the attacker's m_20206_ value, not the target's.
         double particleY = target.m_20186_() + attacker.m_20206_() * 0.5;
         // Sent per player with the long-distance flag, and only to those
         // CanSeeSukunaSlashProcedure allows. SynoriaModuloCanSeeSlashMixin forces that check true
         // for awakened Synoria.
         for (ServerPlayer viewer : serverLevel.m_6907_()) {
            if (CanSeeSukunaSlashProcedure.execute(world, attacker, viewer)) {
               // width is passed as both horizontal spreads and height as the vertical spread, and
               // the final 0.0 is the particle speed.
               serverLevel.m_8624_(
                  viewer,
                  JujutsucraftModParticleTypes.PARTICLE_SLASH.get(),
                  true,
                  target.m_20185_(),
                  particleY,
                  target.m_20189_(),
                  count,
                  width,
                  height,
                  width,
                  0.0
               );
            }
         }
      }
   }
}
