/*
 * Every 20 ticks on the server, at the end of a player's tick, checks each stack in the player's
 * three inventory lists. Stacks tagged forge:cursed_tool get their CursePower NBT value corrected.
 * expectedCursePower maps the first matching grade tag to a value, and protectGrade writes it only
 * when the stored value falls short of that grade or is unset.
 */
package com.synoria.edit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Keeps the CursePower of cursed tools at least at the value their grade tag implies. */
@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursedToolGradeProtection {
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final ResourceLocation CURSED_TOOL =
            new ResourceLocation("forge", "cursed_tool");
    private static final ResourceLocation GRADE_0 =
            new ResourceLocation("jujutsucraft", "cursed_tool_grade0");
    private static final ResourceLocation GRADE_1 =
            new ResourceLocation("jujutsucraft", "cursed_tool_grade1");
    private static final ResourceLocation GRADE_2 =
            new ResourceLocation("jujutsucraft", "cursed_tool_grade2");
    private static final ResourceLocation GRADE_3 =
            new ResourceLocation("jujutsucraft", "cursed_tool_grade3");
    private static final ResourceLocation GRADE_4 =
            new ResourceLocation("jujutsucraft", "cursed_tool_grade4");
    private static final ResourceLocation SWORD_OF_EXTERMINATION =
            new ResourceLocation("jujutsucraft", "sword_of_extermination");

    private CursedToolGradeProtection() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Limits the check to one tick in twenty, in the END phase, and only on the server side.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()
                || event.player.f_19797_ % CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        Inventory inventory = event.player.m_150109_();
        for (ItemStack stack : inventory.f_35974_) {
            protectGrade(stack);
        }
        for (ItemStack stack : inventory.f_35975_) {
            protectGrade(stack);
        }
        for (ItemStack stack : inventory.f_35976_) {
            protectGrade(stack);
        }
    }

    private static void protectGrade(ItemStack stack) {
        // Empty stacks and stacks without the cursed-tool tag are left without any NBT change.
        if (stack.m_41619_() || !stack.m_204117_(ItemTags.create(CURSED_TOOL))) {
            return;
        }
        double expected = expectedCursePower(stack);
        // The tag is created if absent, and a missing CursePower reads as 0.0.
        CompoundTag tag = stack.m_41784_();
        double current = tag.m_128459_("CursePower");
        // A positive grade value replaces a lower or non-finite stored value. A grade-2 tool
        // holding 3.5 is set to 5.0, while one holding 8.0 keeps it.
        if (expected > 0.0 && (!Double.isFinite(current) || current < expected)) {
            tag.m_128347_("CursePower", expected);
        } else if (expected < 0.0 && current == 0.0) {
            tag.m_128347_("CursePower", expected);
        }
    }

    private static double expectedCursePower(ItemStack stack) {
        Item item = stack.m_41720_();
        // Tags are tested from grade 0 down, so a stack carrying several grade tags gets the first
        // match. A cursed tool with no grade tag gets 1.0.
        if (stack.m_204117_(ItemTags.create(GRADE_0))) {
            return SWORD_OF_EXTERMINATION.equals(ForgeRegistries.ITEMS.getKey(item)) ? -10.0 : 10.0;
        }
        if (stack.m_204117_(ItemTags.create(GRADE_1))) {
            return 7.0;
        }
        if (stack.m_204117_(ItemTags.create(GRADE_2))) {
            return 5.0;
        }
        if (stack.m_204117_(ItemTags.create(GRADE_3))) {
            return 3.0;
        }
        if (stack.m_204117_(ItemTags.create(GRADE_4))) {
            return 2.0;
        }
        return 1.0;
    }
}
