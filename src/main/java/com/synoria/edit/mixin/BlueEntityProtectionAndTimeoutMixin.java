/*
 * Changes BlueEntity in two ways. At the head of its damage method, every call returns false. At
 * the tail of each base tick, a counter in the entity's persistent data counts how many ticks
 * DATA_flag_start has been set, and m_146870_ is called on the entity once the count reaches the
 * limit. The tag is removed whenever the flag is off, so each new activation counts from a fresh
 * tag.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BlueEntity.class, priority = 999_999)
public class BlueEntityProtectionAndTimeoutMixin {
    /**
     * 160 ticks is eight seconds at the standard 20 ticks per second.
     */
    private static final int MAX_ACTIVE_TICKS = 160;
    private static final String ACTIVE_TICKS_TAG = "jjsk_blue_active_ticks";

    /**
     * Both descriptors are listed so the injection matches whichever method name the class
     * carries. require = 1 turns a failure to match any of them into an error.
     */
    @Inject(method = { "hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", "m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z" }, at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void preventBlueEntityDamage(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at HEAD cancels the original body, so neither the source nor the
        // amount reaches it.
        cir.setReturnValue(false);
    }

    @Inject(method = { "baseTick()V", "m_6075_()V" }, at = @At("TAIL"), require = 1, remap = false)
    private void cancelBlueAfterEightSeconds(CallbackInfo ci) {
        BlueEntity blue = (BlueEntity) (Object) this;
        // If either check holds, the method returns before touching the tag.
        if (blue.m_9236_().m_5776_() || !blue.m_6084_()) {
            return;
        }

        CompoundTag data = blue.getPersistentData();
        if (!blue.m_20088_().m_135370_(BlueEntity.DATA_flag_start)) {
            data.m_128473_(ACTIVE_TICKS_TAG);
            return;
        }

        // Each active tick stores the value read plus one. The check uses >= so the limit still
        // fires if the stored count ever passes 160.
        int activeTicks = data.m_128451_(ACTIVE_TICKS_TAG) + 1;
        data.m_128405_(ACTIVE_TICKS_TAG, activeTicks);
        if (activeTicks >= MAX_ACTIVE_TICKS) {
            blue.m_146870_();
        }
    }
}
