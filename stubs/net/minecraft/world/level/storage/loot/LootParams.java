// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.storage.loot.LootParams (only the members this mod calls).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** Where loot is rolled. */
public class LootParams {
    private final ServerLevel level;

    public LootParams(ServerLevel level) { this.level = level; }
}
