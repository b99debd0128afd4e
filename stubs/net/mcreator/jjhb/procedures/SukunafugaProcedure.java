// Stand-in for the host mod jjhb's net.mcreator.jjhb.procedures.SukunafugaProcedure, only what this mod calls and patches.
package net.mcreator.jjhb.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SukunafugaProcedure {
    /** JJHB's Fuga gate: Fuga (skill 107) is cancelled unless the caster has JJHB's "jjhb_fuga_unlocked" flag. */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;
        CompoundTag data = entity.getPersistentData();
        if (data.m_128459_("skill") == 107.0 && !data.m_128471_("jjhb_fuga_unlocked")) {
            data.m_128347_("skill", 0.0);
            data.m_128379_("PRESS_Z", false);
        }
    }
}
