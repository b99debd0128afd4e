/*
 * Marks every beam spawned by the second light skill procedure and flags the first beam of each
 * cast as the aim anchor that DaburaLightBarrageAimAssistMixin re-aims. A thread-local flag is set
 * at HEAD, consumed by the first redirected ranged-ammo call, and cleared at RETURN. Every beam
 * still gets the original ranged-ammo setup after it is marked.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.SetRangedAmmoPProcedure;
import net.mcreator.jujutsucrafts.procedures.SkillLight2Procedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillLight2Procedure.class, remap = false)
public class DaburaSplitLightMarkerMixin {
	// True until the first beam of the current cast has been marked as the aim anchor.
	@Unique
	private static final ThreadLocal<Boolean> jjsk$nextBeamIsAimAnchor = new ThreadLocal<>();

	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void beginBarrageBeamSelection(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		jjsk$nextBeamIsAimAnchor.set(Boolean.TRUE);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE",
			target = "Lnet/mcreator/jujutsucrafts/procedures/SetRangedAmmoPProcedure;execute(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V"),
			remap = false, require = 1)
	private static void markSplitLightBeam(Entity user, Entity entity) {
		entity.getPersistentData().m_128379_("jjsk_dabura_split_light", true);
		// Boolean.TRUE.equals treats an unset (null) flag as false.
		if (Boolean.TRUE.equals(jjsk$nextBeamIsAimAnchor.get())) {
			entity.getPersistentData().m_128379_("jjsk_dabura_split_light_aim_anchor", true);
			jjsk$nextBeamIsAimAnchor.set(Boolean.FALSE);
		}
		// Marking comes first, so the tags are already on the entity when its ammo setup runs.
		SetRangedAmmoPProcedure.execute(user, entity);
	}

	@Inject(method = "execute", at = @At("RETURN"), remap = false)
	private static void finishBarrageBeamSelection(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// remove() drops this thread's entry entirely instead of leaving FALSE behind.
		jjsk$nextBeamIsAimAnchor.remove();
	}
}
