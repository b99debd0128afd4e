// Stand-in for the host: Forge net.minecraftforge.registries.ForgeRegistry, a registry backed by two real maps.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    /**
     * Nothing ever freezes this stub registry, so register works at any time, unlike Forge, which
     * rejects registration once its registries are frozen.
     */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key))
            throw new IllegalStateException("Duplicate registration of " + key + " in registry " + name);
        if (keys.containsKey(value))
            throw new IllegalStateException("Value already registered as " + keys.get(value) + " in registry " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(new java.util.ArrayList<>(byKey.values()));
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + ", " + byKey.size() + " entries]";
    }
}
