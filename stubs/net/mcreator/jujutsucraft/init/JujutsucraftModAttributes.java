// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.init.JujutsucraftModAttributes, only what this mod calls and patches.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Animation selector attributes; every living entity has them (the stand-in's attribute map adds them on first use). */
public class JujutsucraftModAttributes {
    public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "jujutsucraft");
    public static final RegistryObject<Attribute> ANIMATION_1 = REGISTRY.register("animation_1",
            () -> new RangedAttribute("attribute.jujutsucraft.animation_1", 0, -10000, 10000));
    public static final RegistryObject<Attribute> ANIMATION_2 = REGISTRY.register("animation_2",
            () -> new RangedAttribute("attribute.jujutsucraft.animation_2", 0, -10000, 10000));
}
