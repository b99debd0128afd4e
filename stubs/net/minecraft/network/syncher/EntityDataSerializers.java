// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.syncher.EntityDataSerializers (only the members this mod calls).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {}; // INT
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {}; // BOOLEAN
}
