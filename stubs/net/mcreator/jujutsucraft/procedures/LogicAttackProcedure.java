// Stand-in for the host mod jujutsucraft's LogicAttackProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackProcedure {
    /** May this attack hit that entity: a living other entity, not the caster nor the caster's summons, and the domain rules allow it. */
    public static boolean execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null || entity == entityiterator
                || !(entityiterator instanceof LivingEntity) || !entityiterator.m_6084_())
            return false;
        String owner = entity.getPersistentData().m_128461_("OWNER_UUID");
        String side = owner.isEmpty() ? entity.m_20149_() : owner;
        if (side.equals(entityiterator.m_20149_()) || side.equals(entityiterator.getPersistentData().m_128461_("OWNER_UUID")))
            return false;
        return LogicAttackDomainProcedure.execute(world, entity, entityiterator);
    }
}
