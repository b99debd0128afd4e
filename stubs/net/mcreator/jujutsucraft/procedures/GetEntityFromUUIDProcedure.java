// Stand-in for the host mod jujutsucraft's GetEntityFromUUIDProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class GetEntityFromUUIDProcedure {
    /** The entity of the level with this UUID string; null when empty, malformed or absent. */
    public static Entity execute(LevelAccessor world, String uuid) {
        if (uuid == null || uuid.isEmpty() || !(world instanceof ServerLevel level))
            return null;
        try {
            return level.m_8791_(UUID.fromString(uuid));
        } catch (IllegalArgumentException malformed) {
            return null;
        }
    }
}
