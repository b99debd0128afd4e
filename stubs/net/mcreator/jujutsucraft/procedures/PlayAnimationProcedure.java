// Stand-in for the host mod jujutsucraft's PlayAnimationProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.LevelAccessor;

public class PlayAnimationProcedure {
    /** Plays the animation set in the ANIMATION_1 / ANIMATION_2 attributes: records it as the one now playing ("animation1", "animation2"). */
    public static void execute(LevelAccessor world, Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        AttributeInstance first = living.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get());
        AttributeInstance second = living.m_21051_(JujutsucraftModAttributes.ANIMATION_2.get());
        CompoundTag data = entity.getPersistentData();
        data.m_128347_("animation1", first == null ? 0.0D : first.m_22135_());
        data.m_128347_("animation2", second == null ? 0.0D : second.m_22135_());
    }
}
