// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.protocol.Packet (only the members this mod calls).
package net.minecraft.network.protocol;

public interface Packet<T> {}
