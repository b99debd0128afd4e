/*
 * Redirects the look-position and look-entity lookups inside SkillMalice3Procedure.execute. When a
 * Dabura mob is on skill 7107, both redirects use the mob's m_5448_ target if getValidTarget
 * accepts it. Otherwise each redirect falls back to the original lookup with the same arguments.
 * require = 3 demands at least three matched position calls, and require = 1 demands at least one
 * entity call.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaOpenDomain;

import net.mcreator.jujutsucrafts.procedures.GetLookEntityProcedure;
import net.mcreator.jujutsucrafts.procedures.GetLookPositionProcedure;
import net.mcreator.jujutsucrafts.procedures.SkillMalice3Procedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkillMalice3Procedure.class, remap = false)
public class DaburaBindingTargetMixin {
   /**
    * getValidTarget compares the entity's skill value against this id exactly.
    */
   private static final double BINDING_SKILL_ID = 7107.0;

   @Redirect(method = "execute", at = @At(
           value = "INVOKE",
           target = "Lnet/mcreator/jujutsucrafts/procedures/GetLookPositionProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;D)Lnet/minecraft/world/phys/Vec3;"
   ),
           require = 3,
           remap = false
   )
   private static Vec3 targetCurrentOpponent(LevelAccessor world, Entity caster, double range) {
      LivingEntity target = getValidTarget(caster, range);
      // The target's m_20182_ value replaces the looked-at position in every matched position
      // call.
      return target != null ? target.m_20182_() : GetLookPositionProcedure.execute(world, caster, range);
   }

   @Redirect(method = "execute", at = @At(
           value = "INVOKE",
           target = "Lnet/mcreator/jujutsucrafts/procedures/GetLookEntityProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;D)Lnet/minecraft/world/entity/Entity;"
   ),
           require = 1,
           remap = false
   )
   private static Entity bindCurrentOpponent(LevelAccessor world, Entity caster, double range) {
      LivingEntity target = getValidTarget(caster, range);
      return target != null ? target : GetLookEntityProcedure.execute(world, caster, range);
   }

   private static LivingEntity getValidTarget(Entity caster, double range) {
      // Non-Mob casters, non-Dabura entities and any other skill id all return null here, so the
      // callers use the original lookups.
      if (!(caster instanceof Mob mob) || !DaburaOpenDomain.isAnyDabura(caster) || caster.getPersistentData().m_128459_("skill") != BINDING_SKILL_ID) {
         return null;
      }
      LivingEntity target = mob.m_5448_();
      // The distance value is compared with range * range, so a range of 16 accepts values up to
      // 256. If any of the five conditions fails, the method returns null.
      return target != null && target.m_6084_() && target.m_9236_() == caster.m_9236_()
              && caster.m_20280_(target) <= range * range && mob.m_142582_(target) ? target : null;
   }
}
