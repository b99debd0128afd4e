// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.item.ItemCooldowns (only the members this mod calls).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns of one player, counted in the player's ticks. */
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {start, end}
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; } // isOnCooldown
    public float m_41521_(Item item, float partial) { // getCooldownPercent
        int[] c = cooldowns.get(item);
        return c == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, (c[1] - (tickCount + partial)) / (float) (c[1] - c[0])));
    }
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[] {tickCount, tickCount + ticks}); } // addCooldown
    public void m_41518_() { tickCount++; cooldowns.values().removeIf(c -> c[1] <= tickCount); } // tick
}
