// Stand-in for the host mod jujutsucraft's KeyDomainAmplificationOnKeyPressedProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class KeyDomainAmplificationOnKeyPressedProcedure {
    /** Toggles Domain Amplification: removed when on, else put on until turned off. */
    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()))
            living.m_21195_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
        else
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get(), -1, 0, false, false));
    }
}
