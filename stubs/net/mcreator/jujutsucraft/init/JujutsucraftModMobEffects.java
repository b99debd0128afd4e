// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects, only what this mod calls and patches.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnEffectActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.CursedTechniquePotionExpiresProcedure;
import net.mcreator.jujutsucraft.procedures.DomainExpansionEffectExpiresProcedure;
import net.mcreator.jujutsucraft.procedures.StunEffectStartedappliedProcedure;
import net.mcreator.jujutsucraft.procedures.StunOnEffectActiveTickProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every effect here is a JjcEffect in the NEUTRAL category with colour 0xFFFFFF, and only
 * DOMAIN_EXPANSION, CURSED_TECHNIQUE and STUN run procedures; every other effect does nothing when
 * it starts, ticks or ends.
 */
public class JujutsucraftModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = REGISTRY.register("domain_expansion", () -> new JjcEffect(null, null,
            (e, amp) -> DomainExpansionEffectExpiresProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e)));
    public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = REGISTRY.register("cursed_technique", () -> new JjcEffect(null,
            (e, amp) -> CursedTechniqueOnEffectActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e),
            (e, amp) -> CursedTechniquePotionExpiresProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e)));
    public static final RegistryObject<MobEffect> STUN = REGISTRY.register("stun", () -> new JjcEffect(
            (e, amp) -> StunEffectStartedappliedProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e, amp),
            (e, amp) -> StunOnEffectActiveTickProcedure.execute(e.m_9236_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e), null));
    public static final RegistryObject<MobEffect> COOLDOWN_TIME = plain("cooldown_time");
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = plain("cooldown_time_combat");
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_SIMPLE_DOMAIN = plain("cooldown_time_simple_domain");
    public static final RegistryObject<MobEffect> GUARD = plain("guard");
    public static final RegistryObject<MobEffect> UNSTABLE = plain("unstable");
    public static final RegistryObject<MobEffect> INFINITY_EFFECT = plain("infinity_effect");
    public static final RegistryObject<MobEffect> DOMAIN_AMPLIFICATION = plain("domain_amplification");
    public static final RegistryObject<MobEffect> SIMPLE_DOMAIN = plain("simple_domain");
    public static final RegistryObject<MobEffect> DEEP_CONCENTRATION = plain("deep_concentration");
    public static final RegistryObject<MobEffect> SUKUNA_EFFECT = plain("sukuna_effect");
    public static final RegistryObject<MobEffect> BRAIN_DAMAGE = plain("brain_damage");
    public static final RegistryObject<MobEffect> CANCEL_CURSED_TECHNIQUE = plain("cancel_cursed_technique");
    public static final RegistryObject<MobEffect> FALLING_BLOSSOM_EMOTION = plain("falling_blossom_emotion");
    public static final RegistryObject<MobEffect> MYTHICAL_BEAST_AMBER_EFFECT = plain("mythical_beast_amber_effect");
    public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = plain("reverse_cursed_technique");

    private static RegistryObject<MobEffect> plain(String name) {
        return REGISTRY.register(name, () -> new JjcEffect(null, null, null));
    }

    /** An MCreator effect: optional procedures when it starts, on each active tick, and when it ends. */
    public static class JjcEffect extends MobEffect {
        public interface Hook { void run(LivingEntity entity, int amplifier); }

        private final Hook started, tick, expired;

        public JjcEffect(Hook started, Hook tick, Hook expired) {
            super(MobEffectCategory.NEUTRAL, 0xFFFFFF);
            this.started = started;
            this.tick = tick;
            this.expired = expired;
        }

        @Override public boolean m_6584_(int duration, int amplifier) { return tick != null; }
        @Override public void m_6742_(LivingEntity entity, int amplifier) { if (tick != null) tick.run(entity, amplifier); }
        @Override public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) { if (started != null) started.run(entity, amplifier); }
        @Override public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) { if (expired != null) expired.run(entity, amplifier); }
    }
}
