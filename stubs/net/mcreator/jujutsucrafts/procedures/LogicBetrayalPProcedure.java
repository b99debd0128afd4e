// Stand-in for the host add-on jujutsucrafts' LogicBetrayalPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicBetrayalPProcedure {
	// Would hitting the target betray an ally? True when the source's owner and the target share a nonzero "friend_num".
	public static boolean execute(LevelAccessor world, Entity entity, Entity target) {
		if (entity == null || target == null)
			return false;
		Entity owner = entity;
		String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
		if (!ownerUuid.isEmpty()) {
			Entity found = GetEntityFromUUIDProcedure.execute(world, ownerUuid);
			owner = found != null ? found : entity;
		}
		double friend = owner.getPersistentData().m_128459_("friend_num");
		return friend != 0.0 && friend == target.getPersistentData().m_128459_("friend_num");
	}
}
