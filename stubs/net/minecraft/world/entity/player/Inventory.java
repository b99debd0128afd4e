// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.player.Inventory (only the members this mod calls).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armor slots (feet to head) and the offhand slot. */
public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    /** tick: each stack's inventoryTick (main slots, then armor and offhand). */
    public void m_36068_() {
        for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_))
            for (int i = 0; i < list.size(); i++) list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, list == f_35974_ && i == f_35977_);
    }
}
