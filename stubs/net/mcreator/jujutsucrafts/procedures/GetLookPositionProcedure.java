// Stand-in for the host add-on jujutsucrafts' GetLookPositionProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class GetLookPositionProcedure {
	// Where the caster looks: the position of the nearest attackable entity on its look ray, else where the ray meets a
	// block or ends after range.
	public static Vec3 execute(LevelAccessor world, Entity entity, double range) {
		if (entity == null)
			return Vec3.f_82478_;
		Entity looked = GetLookEntityProcedure.execute(world, entity, range);
		return looked != null ? looked.m_20182_() : GetLookEntityProcedure.rayEnd(entity, range);
	}
}
