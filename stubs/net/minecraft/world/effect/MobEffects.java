// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.effect.MobEffects (only the members this mod calls).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5a6c81); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1f1f23); // BLINDNESS
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484d48); // WEAKNESS
}
