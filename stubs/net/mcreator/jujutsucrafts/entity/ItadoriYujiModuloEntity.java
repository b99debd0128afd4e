// Stand-in for the host add-on jujutsucrafts' ItadoriYujiModuloEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Itadori Yuji (Modulo) NPC.
public class ItadoriYujiModuloEntity extends Monster {
	public ItadoriYujiModuloEntity(EntityType<? extends ItadoriYujiModuloEntity> type, Level level) {
		super(type, level);
	}
}
