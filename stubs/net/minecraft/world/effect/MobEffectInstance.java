// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.effect.MobEffectInstance (only the members this mod calls).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity: duration in ticks (-1 = until removed) and amplifier. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier
    public boolean m_267577_() { return duration == -1; } // isInfiniteDuration

    /** update: a stronger or longer instance of the same effect replaces this one's values; true if changed. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && !m_267577_() && (other.m_267577_() || other.duration > duration)) { duration = other.duration; changed = true; }
        if (other.ambient != ambient || other.visible != visible) { ambient = other.ambient; visible = other.visible; changed = true; }
        return changed;
    }

    /** tick: applies the effect's tick action, counts down; false once the effect has run out. */
    public boolean m_19552_(LivingEntity entity) {
        if (duration == 0) return false;
        if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
        if (duration > 0) duration--;
        return duration != 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
