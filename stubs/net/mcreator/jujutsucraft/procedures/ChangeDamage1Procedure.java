// Stand-in for the host mod jujutsucraft's ChangeDamage1Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ChangeDamage1Procedure {
    /** Damage factor of a hit: Idle Transfiguration (skill 1505) does nothing (0) to Sukuna's vessel (SUKUNA_EFFECT or something kept inside); else 1. */
    public static double execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null || entity.getPersistentData().m_128459_("skill") != 1505.0D)
            return 1.0D;
        ItemStack inside = ReturnInsideItemProcedure.execute(entityiterator);
        boolean sukuna = entityiterator instanceof LivingEntity target && target.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
        return sukuna || !inside.m_41619_() ? 0.0D : 1.0D;
    }
}
