// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.chat.MutableComponent (only the members this mod calls).
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** A literal text or a translation key (resolved through the language files on the classpath). */
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder();
        if (text != null) sb.append(text);
        else {
            String pattern = Language.m_128107_().m_6834_(key);
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            try { sb.append(args.length == 0 ? pattern : String.format(pattern, shown)); } catch (RuntimeException e) { sb.append(pattern); }
        }
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
