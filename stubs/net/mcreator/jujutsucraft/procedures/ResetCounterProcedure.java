// Stand-in for the host mod jujutsucraft's ResetCounterProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class ResetCounterProcedure {
    /** Ends the running skill: skill and cnt1..cnt10 back to 0. */
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        CompoundTag data = entity.getPersistentData();
        data.m_128347_("skill", 0.0D);
        for (int i = 1; i <= 10; i++)
            data.m_128347_("cnt" + i, 0.0D);
    }
}
