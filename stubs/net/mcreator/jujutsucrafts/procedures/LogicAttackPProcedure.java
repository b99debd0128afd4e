// Stand-in for the host add-on jujutsucrafts' LogicAttackPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackPProcedure {
	// May the attack source (a caster or a technique entity it owns) attack the target? Never itself, its owner or the owner's summons.
	public static boolean execute(LevelAccessor world, Entity entity, Entity target) {
		if (entity == null || target == null || entity == target || !(target instanceof LivingEntity) || !target.m_6084_())
			return false;
		String owner = ownerOf(entity);
		return !owner.equals(target.m_20148_().toString()) && !owner.equals(ownerOf(target));
	}

	// OWNER_UUID of a summoned entity, else the entity's own UUID.
	static String ownerOf(Entity entity) {
		String owner = entity.getPersistentData().m_128461_("OWNER_UUID");
		return owner.isEmpty() ? entity.m_20148_().toString() : owner;
	}
}
