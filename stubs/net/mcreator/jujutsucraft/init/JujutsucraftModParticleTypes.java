// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes, only what this mod calls and patches.
package net.mcreator.jujutsucraft.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jujutsucraft");
    public static final RegistryObject<SimpleParticleType> PARTICLE_SLASH = REGISTRY.register("particle_slash", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_SLASH_LARGE = REGISTRY.register("particle_slash_large", () -> new SimpleParticleType(true));
}
