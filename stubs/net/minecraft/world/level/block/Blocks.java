// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.block.Blocks (only the members this mod calls).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block f_50016_ = new Block(new ResourceLocation("air"), 0.0F, false, true, false); // AIR
    public static final Block f_50626_ = new Block(new ResourceLocation("void_air"), 0.0F, false, true, false); // VOID_AIR
}
