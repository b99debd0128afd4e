// Stand-in for the host: Minecraft 1.20.1 net.minecraft.core.Direction (only the members this mod calls).
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
