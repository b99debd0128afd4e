// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.InteractionResult (only the members this mod calls).
package net.minecraft.world;

public enum InteractionResult { CONSUME, PASS, FAIL }
