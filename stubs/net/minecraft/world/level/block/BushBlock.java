// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.block.BushBlock (only the members this mod calls).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

/** Plants: break instantly and do not collide. */
public class BushBlock extends Block {
    public BushBlock(ResourceLocation id) { super(id, 0.0F, false, false, false); }
}
