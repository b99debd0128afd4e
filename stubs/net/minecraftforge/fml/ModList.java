// Stand-in for the host: Forge FML net.minecraftforge.fml.ModList (which mod ids are loaded).
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.addAll(Set.of("jjsk_synoria_edit", "forge", "minecraft", "jujutsucraft", "jujutsucrafts", "geckolib"));
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host-only: marks an optional mod as loaded (before the classes that ask are loaded). */
    public void addLoaded(String modId) {
        loaded.add(modId);
    }
}
