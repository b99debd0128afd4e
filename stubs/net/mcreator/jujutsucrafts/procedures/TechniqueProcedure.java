// Stand-in for the host add-on jujutsucrafts' TechniqueProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class TechniqueProcedure {
	// Writes one technique-menu slot (label, cursed-energy cost, passive, physical) onto the player; false for an empty label.
	public static boolean setInfo(Player entity, int index, String name, double cost, boolean passive, boolean physical) {
		if (entity == null || name == null || name.isEmpty())
			return false;
		CompoundTag nbt = entity.getPersistentData();
		nbt.m_128347_("PlayerSelectCurseTechniqueIndex", index);
		nbt.m_128359_("PlayerSelectCurseTechniqueName", name);
		nbt.m_128347_("PlayerSelectCurseTechniqueCost", cost);
		nbt.m_128379_("PassiveTechnique", passive);
		nbt.m_128379_("PhysicalAttack", physical);
		return true;
	}
}
