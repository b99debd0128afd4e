// Stand-in for the host mod jujutsucraft's PlayAnimationEntity2Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class PlayAnimationEntity2Procedure {
    /** Starts the named animation on a technique entity (kept in its NBT "animation", which its renderer plays). */
    public static void execute(Entity entity, String animation) {
        if (entity != null)
            entity.getPersistentData().m_128359_("animation", animation);
    }
}
