// Stand-in for the host mod jujutsucraft's LogicAttackDomainProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackDomainProcedure {
    /** Simple Domain cancels a sure hit: false for a domain attack (flag DomainAttack or the attacker in its domain) on a target under Simple Domain. */
    public static boolean execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null)
            return false;
        boolean sureHit = entity.getPersistentData().m_128471_("DomainAttack")
                || entity instanceof LivingEntity attacker && attacker.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        return !(sureHit && entityiterator instanceof LivingEntity target
                && target.m_21023_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()));
    }
}
