// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.MobSpawnType (only the members this mod calls).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER
}
