// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.item.PlayfulCloudItem, only what this mod calls and patches.
package net.mcreator.jujutsucraft.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoItem;

/** Playful Cloud, an animated cursed tool. Use/release/use time stay Item's (the mod's Item mixin handles them). */
public class PlayfulCloudItem extends Item implements GeoItem {
    public PlayfulCloudItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /** A swing plays the "swing" animation of the swung stack; the swing itself goes on (false). */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if (entity.m_9236_() instanceof ServerLevel level)
            triggerAnim(entity, GeoItem.getOrAssignId(stack, level), "popup_controller", "swing");
        return false;
    }

    /** While held: "sprint" when the holder sprints, else "idle". */
    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (selected && world instanceof ServerLevel level)
            triggerAnim(entity, GeoItem.getOrAssignId(stack, level), "popup_controller", entity.m_20142_() ? "sprint" : "idle");
    }
}
