// Stand-in for the host: Minecraft 1.20.1 net.minecraft.util.Mth (only the members this mod calls).
package net.minecraft.util;

public class Mth {
    public static int m_14107_(double d) { return (int) Math.floor(d); } // floor
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static int m_216271_(RandomSource r, int min, int max) { return min >= max ? min : r.m_188503_(max - min + 1) + min; } // nextInt
}
