// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.KeyMapping (a key's name and whether it is held).
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    /** isDown */
    public boolean m_90857_() {
        return isDown;
    }

    /** setDown: the host presses or releases the key. */
    public void m_7249_(boolean down) {
        isDown = down;
    }

    @Override
    public String toString() {
        return name + "(" + defaultKey + ", " + category + ")";
    }
}
