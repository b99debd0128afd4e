// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.levelgen.Heightmap (only the members this mod calls).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
