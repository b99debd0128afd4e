// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.goal.Goal (only the members this mod calls).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_(); // canUse
    public boolean m_8045_() { return m_8036_(); } // canContinueToUse
    public boolean m_6767_() { return true; } // isInterruptable
    public void m_8056_() {} // start
    public void m_8041_() {} // stop
    public void m_8037_() {} // tick
    public void m_7021_(EnumSet<Flag> f) { flags.clear(); flags.addAll(f); } // setFlags
    public EnumSet<Flag> m_7684_() { return flags; } // getFlags

    public enum Flag { MOVE, LOOK }
}
