// Stand-in for the host add-on jujutsucrafts' ItadoriProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ItadoriProcedure {
	// Cursed-energy cost of each technique-menu slot of the Itadori (Modulo) kit; -1 is an empty slot.
	private static final double[] COSTS = {-1, -1, 0, 0, 0, 50, 0, 300, 150, 0, -1, 100, 500, -1, -1, 0, -1, 200, 200, -1, 1000};

	// Fills the menu entry of one slot; false for an empty slot.
	public static boolean execute(LevelAccessor world, Player entity, int index) {
		if (entity == null || !hasSlot(index))
			return false;
		String label = Component.m_237115_("jujutsu.technique.itadori" + index).getString();
		return TechniqueProcedure.setInfo(entity, index, label, COSTS[index], false, COSTS[index] == 0);
	}

	static boolean hasSlot(int index) {
		return index >= 0 && index < COSTS.length && COSTS[index] >= 0;
	}
}
