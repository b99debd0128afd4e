// Stand-in for the host mod jujutsucraft's SetRangedAmmoProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class SetRangedAmmoProcedure {
    /** Ties a projectile to its shooter: OWNER_UUID, NameRanged_ranged (= the shooter's NameRanged, given one if unset) and the shooter's skill, Damage, Range, cnt6, effect. */
    public static void execute(Entity sourceentity, Entity entityToSpawn) {
        if (sourceentity != null && entityToSpawn != null) {
            CompoundTag source = sourceentity.getPersistentData();
            CompoundTag ammo = entityToSpawn.getPersistentData();
            if (source.m_128459_("NameRanged") == 0.0D)
                source.m_128347_("NameRanged", 1.0D + Math.floor(Math.random() * 1.0E9D));
            ammo.m_128347_("NameRanged_ranged", source.m_128459_("NameRanged"));
            ammo.m_128359_("OWNER_UUID", sourceentity.m_20149_());
            for (String key : new String[] {"skill", "Damage", "Range", "cnt6", "effect"})
                ammo.m_128347_(key, source.m_128459_(key));
        }
    }
}
