// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.MobCategory (only the members this mod calls).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, MISC }
