// Stand-in for the host add-on jujutsucrafts' SetRangedAmmoPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class SetRangedAmmoPProcedure {
	// Marks a fired technique entity as the user's ammo: owner, skill, charge, damage and ally number come from the user.
	public static void execute(Entity entity, Entity ammo) {
		if (entity == null || ammo == null)
			return;
		CompoundTag user = entity.getPersistentData();
		CompoundTag data = ammo.getPersistentData();
		data.m_128359_("OWNER_UUID", entity.m_20148_().toString());
		data.m_128347_("skill", user.m_128459_("skill"));
		data.m_128347_("cnt6", user.m_128459_("cnt6"));
		data.m_128347_("friend_num", user.m_128459_("friend_num"));
		if (!data.m_128441_("Damage"))
			data.m_128347_("Damage", user.m_128459_("Damage"));
	}
}
