// Stand-in for the host: Minecraft 1.20.1 net.minecraft.sounds.SoundSource (only the members this mod calls).
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL }
