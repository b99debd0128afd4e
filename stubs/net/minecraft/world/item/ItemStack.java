// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.item.ItemStack (only the members this mod calls).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** An item, a count and an optional tag. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item == null ? Items.f_41852_ : item; this.count = count; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; } // isEmpty
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    /** is(tag): the item's registry id is in the tag. */
    public boolean m_204117_(TagKey<Item> t) { return !m_41619_() && t.contains(ForgeRegistries.ITEMS.getKey(item)); }
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); } // isSameItem

    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
    /**
     * Copies only the item, count and tag; Minecraft's copy also carries the pop time and the
     * Forge capability data.
     */
    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return item.m_7203_(level, player, hand); } // use
    public ItemStack m_41671_(Level level, LivingEntity entity) { return item.m_5922_(this, level, entity); } // finishUsingItem
    public void m_41674_(Level level, LivingEntity entity, int timeLeft) { item.m_5551_(this, level, entity, timeLeft); } // releaseUsing
    /**
     * Minecraft also counts down the stack's pop time here; this stub only forwards non-empty
     * stacks to the item.
     */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) { if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected); } // inventoryTick
    public int m_41779_() { return item.m_8105_(this); } // getUseDuration

    @Override public String toString() { return m_41613_() + " " + item; }
}
