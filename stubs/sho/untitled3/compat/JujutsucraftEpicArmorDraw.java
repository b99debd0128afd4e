// Stand-in for the host mod untitled3's sho.untitled3.compat.JujutsucraftEpicArmorDraw, only what this mod calls and patches.
package sho.untitled3.compat;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class JujutsucraftEpicArmorDraw {
    /** How many wearable passes were drawn (nothing is drawn on screen in the stand-in). */
    public static int wearablesDrawn;

    /** Epic Fight's wearables pass for a jujutsu mob: draws its armour layers in their own pose. */
    public static void renderWearables(LivingEntity entity, LivingEntityPatch<LivingEntity> entityPatch, EntityRenderer<?> vanillaRenderer,
            MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        poseStack.m_85836_();
        wearablesDrawn++;
        poseStack.m_85849_();
    }
}
