/*
 * Cancels an Epic Fight animation event handler in ReuseableEvents before it runs, on the logical
 * server only, when its mob has a target and the spot search near that target fails. Candidate
 * spots lie on a line through the target along its body yaw, at the target's height, starting two
 * blocks out and moving one block back each step.
 */
package com.synoria.edit.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.animation.property.AnimationParameters;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Pseudo
@Mixin(targets = "reascer.wom.gameasset.ReuseableEvents", remap = false)
public class WomMobEnderObscurisChunkGuardMixin {
	@Inject(method = "lambda$static$21(Lyesman/epicfight/world/capabilities/entitypatch/LivingEntityPatch;Lyesman/epicfight/api/asset/AssetAccessor;Lyesman/epicfight/api/animation/property/AnimationParameters;)V",
			at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private static void cancelUnsafeMobTeleport(LivingEntityPatch<?> entityPatch, AssetAccessor<?> animation,
			AnimationParameters<?, ?, ?, ?, ?, ?, ?, ?, ?, ?> parameters, CallbackInfo ci) {
		// Null patches and the client side pass through untouched, so only the server side is
		// checked.
		if (entityPatch == null || entityPatch.isLogicalClient()) return;
		LivingEntity original = entityPatch.getOriginal();
		LivingEntity target = original.m_21214_();
		// When there is no target, the handler is left to run.
		if (target != null && !hasLoadedDestination(original, target))
			ci.cancel();
	}

	/**
	 * Tries offsets 2, 1, 0, -1 and onward. Returns false at the first spot that fails m_46749_,
	 * returns true at the first bush or air block that is not Blocks.f_50626_, and otherwise keeps
	 * stepping. For example, yaw 90 gives sin 1 and cos about 0, so the spots run x+2, x+1, x,
	 * x-1.
	 */
	private static boolean hasLoadedDestination(LivingEntity original, LivingEntity target) {
		Level level = original.m_9236_();
		double offset = 2.0D;
		double referenceX = target.m_20185_();
		double referenceY = target.m_20186_();
		double referenceZ = target.m_20189_();
		float referenceYaw = target.f_20883_;
		float yawRadians = org.joml.Math.toRadians(referenceYaw);
		double directionX = org.joml.Math.sin(yawRadians);
		double directionZ = org.joml.Math.cos(yawRadians);
		for (; ; offset -= 1.0D) {
			double newX = referenceX + directionX * offset;
			double newZ = referenceZ - directionZ * offset;
			BlockPos blockPos = new BlockPos.MutableBlockPos(newX, referenceY, newZ);
			if (!level.m_46749_(blockPos)) return false;
			BlockState state = level.m_8055_(blockPos);
			if ((state.m_60734_() instanceof BushBlock || state.m_60795_()) && !state.m_60713_(Blocks.f_50626_))
				return true;
		}
	}
}
