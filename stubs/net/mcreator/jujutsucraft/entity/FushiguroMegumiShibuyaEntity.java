// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.FushiguroMegumiShibuyaEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Fushiguro Megumi, Shibuya arc (NPC), max health 150. */
public class FushiguroMegumiShibuyaEntity extends Monster {
    public FushiguroMegumiShibuyaEntity(EntityType<? extends FushiguroMegumiShibuyaEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(150);
        m_21153_(150);
    }
}
