// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.storage.loot.LootTable (only the members this mod calls).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A loot table: each entry is rolled with its own chance; fill() puts the rolled stacks in random empty slots. */
public class LootTable {
    private final List<ItemStack> entries = new ArrayList<>();
    private final List<Float> chances = new ArrayList<>();

    /** Host: adds an entry that comes out with the given chance (0..1). */
    public LootTable add(ItemStack stack, float chance) { entries.add(stack); chances.add(chance); return this; }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (int i = 0; i < entries.size(); i++) if (random.m_188501_() < chances.get(i)) out.add(entries.get(i).m_41777_());
        return out;
    }

    /** fill: locals are this, container, params, seed (2 slots), random (5) and the rolled items (6, stored once). */
    public void m_287188_(Container container, LootParams params, long seed) {
        RandomSource random = RandomSource.m_216335_(seed);
        ObjectArrayList<ItemStack> items = getRandomItems(params, random);
        List<Integer> free = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) if (container.m_8020_(slot).m_41619_()) free.add(slot);
        for (ItemStack stack : items) {
            if (free.isEmpty()) break;
            container.m_6836_(free.remove(random.m_188503_(free.size())), stack);
        }
    }
}
