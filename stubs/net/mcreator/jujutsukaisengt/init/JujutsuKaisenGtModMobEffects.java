// Stand-in for the host mod jujutsu_kaisen_gt_2's net.mcreator.jujutsukaisengt.init.JujutsuKaisenGtModMobEffects, only what this mod calls and patches.
package net.mcreator.jujutsukaisengt.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsuKaisenGtModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsu_kaisen_gt_2");
    /** jujutsu_kaisen_gt_2:domain_clash, looked up by id in Gt2DomainClashSearchMixin. */
    public static final RegistryObject<MobEffect> DOMAIN_CLASH = REGISTRY.register("domain_clash",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x7F00FF) {});
}
