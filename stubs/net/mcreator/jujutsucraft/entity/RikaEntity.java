// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.RikaEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Rika (Okkotsu's shikigami, incomplete form), max health 300. */
public class RikaEntity extends Monster {
    public RikaEntity(EntityType<? extends RikaEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(300);
        m_21153_(300);
    }
}
