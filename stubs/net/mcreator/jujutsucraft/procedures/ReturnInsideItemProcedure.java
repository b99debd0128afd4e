// Stand-in for the host mod jujutsucraft's ReturnInsideItemProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ReturnInsideItemProcedure {
    /** The item an entity keeps inside its body (registry id in its NBT "InsideItem", e.g. a swallowed finger); empty when none. */
    public static ItemStack execute(Entity entity) {
        String id = entity == null ? "" : entity.getPersistentData().m_128461_("InsideItem");
        Item item = id.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }
}
