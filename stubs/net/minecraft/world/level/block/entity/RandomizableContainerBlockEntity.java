// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (only the members this mod calls).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A loot container (chest, barrel...): a fixed number of slots. */
public class RandomizableContainerBlockEntity implements Container {
    private final NonNullList<ItemStack> items;

    public RandomizableContainerBlockEntity(int size) { items = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    public int m_6643_() { return items.size(); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
}
