// Stand-in for the host mod jujutsucraft's SetTagCursedSpritProcedure, only what this mod calls and patches
// (the mod looks for calls to it in an entity's spawn code to tell cursed spirits apart).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class SetTagCursedSpritProcedure {
    /** Marks a freshly spawned entity as a cursed spirit. */
    public static void execute(Entity entity) {
        if (entity != null)
            entity.getPersistentData().m_128379_("CursedSpirit", true);
    }
}
