// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.Rika2Entity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Rika in her full manifestation, max health 400. */
public class Rika2Entity extends Monster {
    public Rika2Entity(EntityType<? extends Rika2Entity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(400);
        m_21153_(400);
    }
}
