/*
 * Hooks the domain barrier procedure at two points. Just before execute's first boolean write into
 * a CompoundTag, an entity that DaburaOpenDomain accepts gets "cnt2" set to 1.0 and an open
 * request recorded. When execute reaches its end, any living entity is passed to
 * finishBarrierTick.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaOpenDomain;

import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainExpansionCreateBarrierProcedure.class, priority = 999998)
public class DaburaDomainOpenMixin {
	@Inject(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/CompoundTag;m_128379_(Ljava/lang/String;Z)V", ordinal = 0, shift = At.Shift.BEFORE), remap = false)
	private static void forceEscalatedDaburaDomainOpen(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		if (DaburaOpenDomain.shouldForceOpen(entity)) {
			entity.getPersistentData().m_128347_("cnt2", 1.0);
			DaburaOpenDomain.markOpenRequested(entity);
		}
	}

	/**
	 * TAIL injects before the last return only, so passes that return early skip
	 * finishBarrierTick.
	 */
	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void finishEscalatedDaburaDomain(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		if (entity instanceof LivingEntity living)
			DaburaOpenDomain.finishBarrierTick(living);
	}
}
