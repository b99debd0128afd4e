// Stand-in for the host mod untitled3's sho.untitled3.compat.JjcEpicfightMobpatchGate, only what this mod calls and patches.
package sho.untitled3.compat;

import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

public class JjcEpicfightMobpatchGate {
    /** Drops, in place, the mobpatches whose entity is not in the biped manifest (Epic Fight excludes them). */
    public static void dropEpicExcludedJjskMobPatches(Map<ResourceLocation, JsonElement> mobPatches) {
        mobPatches.keySet().removeIf(id -> !JjcEpicfightBipedTargets.getManifestEntityIds().contains(id));
    }
}
