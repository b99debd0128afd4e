// Stand-in for the host add-on jujutsucrafts' GetLookEntityProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GetLookEntityProcedure {
	// The nearest entity the caster may attack on its look ray (eye along the view vector, up to range, stopped by blocks), or null.
	public static Entity execute(LevelAccessor world, Entity entity, double range) {
		if (entity == null)
			return null;
		Vec3 start = entity.m_20299_(1.0F);
		Vec3 end = rayEnd(entity, range);
		return entity.m_9236_().m_6249_(entity, new AABB(start, end).m_82400_(1.0),
						candidate -> LogicAttackPProcedure.execute(world, entity, candidate)
								&& candidate.m_20191_().m_82400_(0.5).m_82371_(start, end).isPresent())
				.stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(entity))).orElse(null);
	}

	// Where the look ray of the given length first meets a block.
	static Vec3 rayEnd(Entity entity, double range) {
		Vec3 start = entity.m_20299_(1.0F);
		Vec3 end = start.m_82549_(entity.m_20252_(1.0F).m_82490_(range));
		return entity.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).m_82450_();
	}
}
