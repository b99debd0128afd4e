// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.CursedSpiritGrade31Entity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A grade-3 cursed spirit (jujutsucraft:cursed_spirit_grade_31), one of the mod's natural spawns. */
public class CursedSpiritGrade31Entity extends Monster {
    public CursedSpiritGrade31Entity(EntityType<? extends CursedSpiritGrade31Entity> type, Level world) {
        super(type, world);
    }
}
