// Stand-in for the host: Forge net.minecraftforge.registries.IForgeRegistry (only the members the mod and its host mods call).
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    Collection<V> getValues();
}
