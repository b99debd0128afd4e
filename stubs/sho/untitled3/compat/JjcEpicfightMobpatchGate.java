// Stand-in for the host mod untitled3's sho.untitled3.compat.JjcEpicfightMobpatchGate, only what this mod calls and patches.
package sho.untitled3.compat;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

public class JjcEpicfightMobpatchGate {
    /** Host: the entity ids Epic Fight's configuration excludes from mob patching (none by default). */
    public static final Set<ResourceLocation> EPIC_EXCLUDED = new HashSet<>();

    /** Drops, in place, the mobpatches of the entities Epic Fight excludes. */
    public static void dropEpicExcludedJjskMobPatches(Map<ResourceLocation, JsonElement> mobPatches) {
        mobPatches.keySet().removeIf(EPIC_EXCLUDED::contains);
    }
}
