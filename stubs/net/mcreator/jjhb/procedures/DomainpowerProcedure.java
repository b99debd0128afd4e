// Stand-in for the host mod jjhb's net.mcreator.jjhb.procedures.DomainpowerProcedure, only what this mod calls and patches.
package net.mcreator.jjhb.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class DomainpowerProcedure {
    /** Open-domain clash power: the caster's maximum health divided by the 5.0 divisor, kept in "DomainPower". */
    public static void execute(LevelAccessor world, Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        entity.getPersistentData().m_128347_("DomainPower", living.m_21233_() / 5.0);
    }
}
