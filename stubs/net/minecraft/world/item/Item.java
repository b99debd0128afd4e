// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.item.Item (only the members this mod calls).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An item kind. Subclasses override use, finishUsingItem, releaseUsing, inventoryTick and the use duration/animation. */
public class Item {
    private final int maxStackSize;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }

    /** use: an item with a use duration starts being used (held); others pass. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_8105_(stack) > 0) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; } // finishUsingItem
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {} // inventoryTick
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; } // getUseAnimation
    public int m_8105_(ItemStack stack) { return 0; } // getUseDuration
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) { return false; } // Forge IForgeItem

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; } // stacksTo
    }
}
