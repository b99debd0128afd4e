/*
 * Cancels jjhb's SukunafugaProcedure at its head when the entity is one of the three Sukuna NPC
 * types and its persistent skill is exactly 107, so none of that procedure's body runs for them.
 * All other entities and skills pass through unchanged, and the mixin only applies when the jjhb
 * class is present.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {"net.mcreator.jjhb.procedures.SukunafugaProcedure"}, priority = 999999, remap = false)
public class JjhbSukunaNpcFugaBypassMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void skipJjhbFugaCancellation(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // The type check comes first, so the skill is read only for Sukuna NPCs.
        if (isAnySukunaNpc(entity) && entity.getPersistentData().m_128459_("skill") == 107.0D) {
            ci.cancel();
        }
    }

    // These are instanceof checks, so subclasses of these entity types also match; players never
    // do.
    private static boolean isAnySukunaNpc(Entity entity) {
        return entity instanceof SukunaEntity
            || entity instanceof SukunaFushiguroEntity
            || entity instanceof SukunaPerfectEntity;
    }
}
