// Stand-in for the host mod untitled3's sho.untitled3.compat.JjcEpicfightBipedTargets, only what this mod calls and patches.
package sho.untitled3.compat;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class JjcEpicfightBipedTargets {
    /** The humanoid jujutsu NPC entity ids that get an Epic Fight biped mobpatch. */
    public static Set<ResourceLocation> getManifestEntityIds() {
        return Set.of(new ResourceLocation("jujutsucraft", "sukuna"), new ResourceLocation("jujutsucraft", "gojo_satoru"),
                new ResourceLocation("jujutsucrafts", "dabura_karaba"), new ResourceLocation("jujutsucrafts", "dabura_karaba_chieftain"),
                new ResourceLocation("jujutsucrafts", "itadori_yuji_modulo"));
    }
}
