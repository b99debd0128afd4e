// Stand-in for the host: Minecraft 1.20.1 net.minecraft.core.Registry (only the members this mod calls).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation m_7981_(T value); // getKey
}
