/*
 * Replaces the RangeAttackPProcedure call inside ItadoriSoulShrineProcedure.execute. For a Modulo
 * server player, every living entity within half of the attacker's Range around the attack point
 * has its INFINITY_EFFECT copied and removed, then the attack runs, then the copies are offered
 * back. Any other attacker gets the plain call.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import java.util.IdentityHashMap;
import java.util.Map;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.ItadoriSoulShrineProcedure;
import net.mcreator.jujutsucrafts.procedures.RangeAttackPProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ItadoriSoulShrineProcedure.class, priority = 999999)
public class SynoriaSoulSeizingInfinityMixin {
   @Redirect(
      method = "execute",
      at = @At(
         value = "INVOKE",
         target = "Lnet/mcreator/jujutsucrafts/procedures/RangeAttackPProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"
      ),
      remap = false
   )
   private static void runSoulSeizingWithoutInfinity(LevelAccessor world, double x, double y, double z, Entity attacker) {
      if (attacker instanceof ServerPlayer player && SynoriaModifierEvent.isModuloPlayer(player)) {
         // Infinity effects in range are stripped right before RangeAttackP runs,
         // then restored immediately afterwards.
         MobEffect infinity = JujutsucraftModMobEffects.INFINITY_EFFECT.get();
         // Example: Range 12 gives a radius of 6, which is a 12-block cube centred on x, y, z.
         double radius = attacker.getPersistentData().m_128459_("Range") / 2.0;
         Vec3 center = new Vec3(x, y, z);
         // Identity keys track each entity object on its own, whatever its equals method does.
         Map<LivingEntity, MobEffectInstance> suppressedInfinity = new IdentityHashMap<>();

         for (LivingEntity target : world.m_45976_(LivingEntity.class, new AABB(center, center).m_82400_(radius))) {
            MobEffectInstance activeInfinity = target.m_21124_(infinity);
            if (activeInfinity != null) {
               // The copy preserves the effect's state at the moment of removal so that it can be
               // re-added after the attack.
               suppressedInfinity.put(target, new MobEffectInstance(activeInfinity));
               target.m_21195_(infinity);
            }
         }

         // finally restores the effects even if the attack throws, so an exception cannot leave
         // targets stripped of infinity.
         try {
            RangeAttackPProcedure.execute(world, x, y, z, attacker);
         } finally {
            for (Map.Entry<LivingEntity, MobEffectInstance> entry : suppressedInfinity.entrySet()) {
               LivingEntity target = entry.getKey();
               // Only targets that pass the m_6084_ check get their copy back; the rest stay
               // without it.
               if (target.m_6084_()) {
                  target.m_7292_(entry.getValue());
               }
            }
         }

         // Returning here keeps the plain call below from running the attack a second time.
         return;
      }

      RangeAttackPProcedure.execute(world, x, y, z, attacker);
   }
}
