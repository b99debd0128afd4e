// Stand-in for the host: Forge net.minecraftforge.common.capabilities.CapabilityManager (one Capability per type name).
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> byName = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) INSTANCE.byName.computeIfAbsent(token.getType(), Capability::new);
    }
}
