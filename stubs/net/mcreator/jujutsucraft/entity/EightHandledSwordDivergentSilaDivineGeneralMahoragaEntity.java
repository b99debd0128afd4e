// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Mahoraga, the Ten Shadows' strongest shikigami (NPC), max health 500. */
public class EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity extends Monster {
    public EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity(EntityType<? extends EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(500);
        m_21153_(500);
    }
}
