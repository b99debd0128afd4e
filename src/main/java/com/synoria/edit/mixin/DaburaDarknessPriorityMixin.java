/*
 * Brackets each run of DaburaOnEntityTickUpdateProcedure.execute. At HEAD it stores the entity's
 * skill value in a thread-local and calls DaburaDarknessPriority.tick. At TAIL it takes the value
 * back out and hands it to tryPrioritize, which can then compare the skill before and after the
 * procedure ran. It does this for every entity, with no isAnyDabura check.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDarknessPriority;

import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, priority = 999_997, remap = false)
public class DaburaDarknessPriorityMixin {
   /**
    * The value is held per thread and is cleared at every TAIL.
    */
   private static final ThreadLocal<Double> PRIORITY_PREVIOUS_SKILL = new ThreadLocal<>();

   @Inject(method = "execute", at = @At("HEAD"), remap = false)
   private static void updateDarknessPriority(LevelAccessor world, double x, double y, double z, Entity entity,
                                              CallbackInfo ci) {
      // Record the skill before Dabura's selectors run; prioritizing happens at TAIL.
      PRIORITY_PREVIOUS_SKILL.set(entity.getPersistentData().m_128459_("skill"));
      DaburaDarknessPriority.tick(entity);
   }

   @Inject(method = "execute", at = @At("TAIL"), remap = false)
   private static void prioritizeDarknessAfterForcedSelections(LevelAccessor world, double x, double y, double z,
                                                               Entity entity, CallbackInfo ci) {
      Double previousSkill = PRIORITY_PREVIOUS_SKILL.get();
      PRIORITY_PREVIOUS_SKILL.remove();
      // The value is null only if HEAD did not run for this call, because HEAD stores a value
      // unconditionally.
      if (previousSkill != null) {
         DaburaDarknessPriority.tryPrioritize(entity, previousSkill);
      }
   }
}
