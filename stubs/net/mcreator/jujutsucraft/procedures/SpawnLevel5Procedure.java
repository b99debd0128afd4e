// Stand-in for the host mod jujutsucraft's SpawnLevel5Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.level.LevelAccessor;

public class SpawnLevel5Procedure {
    /** Level-5 (special grade) spawns are allowed once the strongest player has reached level 20 (value chosen). */
    public static boolean execute(LevelAccessor world) {
        return JujutsucraftModVariables.MapVariables.get(world).STRONGEST_PLAYER >= 20.0D;
    }
}
