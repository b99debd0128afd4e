// Stand-in for the host: Forge net.minecraftforge.registries.DeferredRegister. Unlike Forge, register() creates the value
// at once and puts it in the registry (no registry event in the stand-in), so RegistryObject.get() works from static init on.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = new ResourceLocation(modid, name);
        I value = supplier.get();
        registry.register(id, value);
        RegistryObject<I> holder = new RegistryObject<>(id, value);
        return holder;
    }
}
