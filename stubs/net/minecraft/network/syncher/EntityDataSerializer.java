// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.syncher.EntityDataSerializer (only the members this mod calls).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); } // createAccessor
}
