// Stand-in for the host add-on jujutsucrafts' ShutendoujiBarrelItem, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.item;

import net.mcreator.jujutsucrafts.procedures.ShutendoujiBarrelPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Shutendouji's sake barrel: drunk over 32 ticks (the base Item use starts it).
public class ShutendoujiBarrelItem extends Item {
	public ShutendoujiBarrelItem() {
		super(new Item.Properties().m_41487_(1));
	}

	// getUseDuration
	@Override
	public int m_8105_(ItemStack stack) {
		return 32;
	}

	// finishUsingItem: the drink's effect
	@Override
	public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
		ItemStack result = super.m_5922_(stack, world, entity);
		ShutendoujiBarrelPlayerFinishesUsingItemProcedure.execute(world, entity, stack);
		return result;
	}
}
