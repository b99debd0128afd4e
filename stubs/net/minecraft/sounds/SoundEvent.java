// Stand-in for the host: Minecraft 1.20.1 net.minecraft.sounds.SoundEvent (only the members this mod calls).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); } // createVariableRangeEvent

    @Override public String toString() { return location.toString(); }
}
