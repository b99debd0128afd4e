// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.JogoEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Jogo, a cursed spirit (NPC), max health 200. */
public class JogoEntity extends Monster {
    public JogoEntity(EntityType<? extends JogoEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(200);
        m_21153_(200);
    }
}
