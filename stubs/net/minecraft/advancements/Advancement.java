// Stand-in for the host: Minecraft 1.20.1 net.minecraft.advancements.Advancement (only the members this mod calls).
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** An advancement id and its criteria; it is done when every criterion is granted. */
public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, String... criteria) { this.id = id; this.criteria = List.of(criteria); }

    public ResourceLocation m_138327_() { return id; } // getId
    public List<String> criteria() { return criteria; } // host: criterion names

    @Override public String toString() { return "Advancement[" + id + "]"; }
}
