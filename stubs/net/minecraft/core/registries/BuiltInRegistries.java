// Stand-in for the host: Minecraft 1.20.1 net.minecraft.core.registries.BuiltInRegistries (only the members this mod calls).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    /** ENTITY_TYPE: under Forge the vanilla registry and ForgeRegistries.ENTITY_TYPES are one store. */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>() {
        public ResourceLocation m_7981_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }
    };
}
