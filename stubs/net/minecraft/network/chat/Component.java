// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.chat.Component (only the members this mod calls).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key); } // translatable
}
