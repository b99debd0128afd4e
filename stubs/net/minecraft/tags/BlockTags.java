// Stand-in for the host: Minecraft 1.20.1 net.minecraft.tags.BlockTags (only the members this mod calls).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = create(new ResourceLocation("logs")); // LOGS
    public static final TagKey<Block> f_13090_ = create(new ResourceLocation("planks")); // PLANKS

    public static TagKey<Block> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256747_, id); }
}
