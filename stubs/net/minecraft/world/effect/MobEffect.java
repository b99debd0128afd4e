// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.effect.MobEffect (only the members this mod calls).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/** An effect kind. Subclasses act each tick (applyEffectTick when isDurationEffectTick) and on add/remove. */
public class MobEffect {
    private final MobEffectCategory category;

    public MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public void m_6742_(LivingEntity entity, int amplifier) {} // applyEffectTick
    public boolean m_6584_(int duration, int amplifier) { return false; } // isDurationEffectTick
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {} // addAttributeModifiers (effect added)
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {} // removeAttributeModifiers (effect removed)
}
