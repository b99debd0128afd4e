// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.GameRules (only the members this mod calls).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true); // RULE_MOBGRIEFING
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    public BooleanValue m_46170_(Key<BooleanValue> key) { return rules.computeIfAbsent(key, k -> new BooleanValue(k.def)); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean

    public static final class Key<T> {
        private final String id;
        private final boolean def;
        Key(String id, boolean def) { this.id = id; this.def = def; }
    }

    public static class BooleanValue {
        private boolean value;
        BooleanValue(boolean value) { this.value = value; }
        public boolean m_46223_() { return value; } // get
        /**
         * Stores the value and ignores the server; Minecraft's set also runs the rule's change
         * callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; } // set
    }
}
