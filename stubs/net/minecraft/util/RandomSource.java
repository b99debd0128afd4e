// Stand-in for the host: Minecraft 1.20.1 net.minecraft.util.RandomSource (only the members this mod calls).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new Simple(new Random()); } // create
    static RandomSource m_216335_(long seed) { return new Simple(new Random(seed)); } // create(seed)

    int m_188503_(int bound); // nextInt
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    boolean m_188499_(); // nextBoolean
    long m_188505_(); // nextLong

    final class Simple implements RandomSource {
        private final Random random;
        Simple(Random random) { this.random = random; }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public long m_188505_() { return random.nextLong(); }
    }
}
