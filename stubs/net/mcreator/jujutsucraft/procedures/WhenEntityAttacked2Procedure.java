// Stand-in for the host mod jujutsucraft's WhenEntityAttacked2Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jujutsucraft")
public class WhenEntityAttacked2Procedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        execute(event, entity.m_9236_(), source, entity, source.m_7640_(), source.m_7639_(), event.getAmount());
    }

    /**
     * An entity was attacked. Records the kind of hit in its "adapt_hit" (3 by a domain holder, 2 by a projectile or
     * technique entity, 1 in melee). A domain holder hit by someone else whose domain is up, or by 20 or more, loses
     * its domain: Failed and DomainDefeated are set and DOMAIN_EXPANSION is removed.
     */
    public static void execute(Event event, LevelAccessor world, DamageSource damagesource, Entity entity,
            Entity immediatesourceentity, Entity sourceentity, double amount) {
        if (entity instanceof LivingEntity && sourceentity != null) {
            LivingEntity living = (LivingEntity) entity;
            CompoundTag data = entity.getPersistentData();
            boolean attackerDomain = sourceentity instanceof LivingEntity attacker
                    && attacker.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            data.m_128347_("adapt_hit", attackerDomain ? 3.0D : immediatesourceentity != sourceentity ? 2.0D : 1.0D);
            if (sourceentity != entity && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                    && (attackerDomain || amount >= 20.0D)) {
                data.m_128379_("Failed", true);
                data.m_128379_("DomainDefeated", true);
                living.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            }
        }
    }
}
