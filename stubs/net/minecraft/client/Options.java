// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.Options (only the key mappings this mod reads).
package net.minecraft.client;

public class Options {
    /** keyShift */
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    /** keyUse */
    public final KeyMapping f_92095_ = new KeyMapping("key.use", 1, "key.categories.gameplay");
}
