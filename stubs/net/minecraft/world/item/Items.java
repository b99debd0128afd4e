// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.item.Items (only the members this mod calls).
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties()); // AIR
}
