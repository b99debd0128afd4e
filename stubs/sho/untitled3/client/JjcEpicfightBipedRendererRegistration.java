// Stand-in for the host mod untitled3's sho.untitled3.client.JjcEpicfightBipedRendererRegistration, only what this mod calls and patches.
package sho.untitled3.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import sho.untitled3.compat.JjcEpicfightBipedTargets;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class JjcEpicfightBipedRendererRegistration {
    /** The Epic Fight biped renderer that replaces a promoted mob's own renderer. */
    public static class BipedRenderer extends EntityRenderer<LivingEntity> {
        public BipedRenderer(EntityRendererProvider.Context context) {
            super(context);
        }
    }

    /** A type is promoted to the humanoid mobpatch when its id is in the biped manifest. */
    public static boolean epicFightPromoteHumanoidMobpatch(EntityType<?> entityType) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
        return id != null && JjcEpicfightBipedTargets.getManifestEntityIds().contains(id);
    }

    /** Promoted mobs draw their armour with the jujutsu armour textures. */
    public static boolean shouldApplyJjkArmorTextureRedirect(LivingEntity entity) {
        return entity != null && epicFightPromoteHumanoidMobpatch(entity.m_6095_());
    }

    /** Registers the biped renderer for every promoted manifest entity. */
    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        for (ResourceLocation id : JjcEpicfightBipedTargets.getManifestEntityIds()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type != null && epicFightPromoteHumanoidMobpatch(type))
                event.registerEntityRenderer((EntityType<? extends LivingEntity>) type, BipedRenderer::new);
        }
    }
}
