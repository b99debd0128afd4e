// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.chat.Component (only the members this mod calls).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable
}
