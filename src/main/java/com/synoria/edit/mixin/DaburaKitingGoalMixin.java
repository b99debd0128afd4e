/*
 * Adds a DaburaKitingGoal to both Dabura entity classes after their own goal registration has run.
 * Extending Monster gives the mixin access to the inherited goal selector field, and the
 * constructor exists only to satisfy the superclass.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaKitingGoal;

import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {DaburaKarabaEntity.class, DaburaKarabaChieftainEntity.class}, remap = false)
public abstract class DaburaKitingGoalMixin extends Monster {
	protected DaburaKitingGoalMixin(EntityType<? extends Monster> entityType, Level level) {
		super(entityType, level);
	}

	@Inject(method = {"registerGoals", "m_8099_"}, at = @At("TAIL"), remap = false, require = 1)
	private void addDaburaKitingGoal(CallbackInfo ci) {
		// Priority 0 puts this goal ahead of any goal added with a larger number.
		this.f_21345_.m_25352_(0, new DaburaKitingGoal(this));
	}
}
