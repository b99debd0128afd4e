// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.ServerAdvancementManager (only the members this mod calls).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); } // getAdvancement

    /** Host: makes an advancement known to the server (what data loading does in the game). */
    public Advancement add(Advancement advancement) { advancements.put(advancement.m_138327_(), advancement); return advancement; }
}
