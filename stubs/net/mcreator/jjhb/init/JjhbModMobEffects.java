// Stand-in for the host mod jjhb's net.mcreator.jjhb.init.JjhbModMobEffects, only what this mod calls and patches.
package net.mcreator.jjhb.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JjhbModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jjhb");
    /** jjhb:souldamage, looked up by id in SplitSoulKatanaEnhancements. */
    public static final RegistryObject<MobEffect> SOULDAMAGE = REGISTRY.register("souldamage",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x5A2D82) {});
}
