// Stand-in for the host: Minecraft 1.20.1 net.minecraft.ChatFormatting (only the members this mod calls).
package net.minecraft;

public enum ChatFormatting {
    BOLD('l');

    private final char code;

    ChatFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
