// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.chat.MutableComponent (only the members this mod calls).
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** A translation key, resolved through the language files on the classpath. */
public class MutableComponent implements Component {
    private final String key;

    MutableComponent(String key) { this.key = key; }

    @Override public String getString() { return Language.m_128107_().m_6834_(key); }

    @Override public String toString() { return getString(); }
}
