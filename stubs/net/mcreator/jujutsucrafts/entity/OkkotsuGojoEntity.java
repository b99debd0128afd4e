// Stand-in for the host add-on jujutsucrafts' OkkotsuGojoEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Okkotsu in Gojo's body NPC.
public class OkkotsuGojoEntity extends Monster {
	public OkkotsuGojoEntity(EntityType<? extends OkkotsuGojoEntity> type, Level level) {
		super(type, level);
	}
}
