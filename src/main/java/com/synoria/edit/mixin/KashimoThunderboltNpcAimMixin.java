/*
 * At the start of the thunderbolt procedure, turns a supported Kashimo mob whose skill is 718 to
 * face its live target. Yaw is set on the body, head and m_5618_ alike, and pitch follows the
 * vertical offset between the two m_146892_ points. Once the cnt3 counter reaches 29, the target's
 * position is recorded a single time. The type check and skill value match
 * KashimoMbaCombatSelectionMixin, which writes skill 718, so both files must change together.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.KashimoThunderProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KashimoThunderProcedure.class, priority = 999998, remap = false)
public class KashimoThunderboltNpcAimMixin {

    private static final ResourceLocation KASHIMO =
            new ResourceLocation("jujutsucraft", "kashimo_hajime");
    private static final ResourceLocation KASHIMO_OLD =
            new ResourceLocation("jujutsucrafts", "kashimo_old");

    private static final double THUNDERBOLT_SKILL = 718.0;

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void aimNpcThunderboltAtTarget(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci) {

        if (!(entity instanceof Mob kashimo) || kashimo.m_9236_().m_5776_()) {
            return;
        }

        if (!isSupportedKashimo(kashimo)
                || kashimo.getPersistentData().m_128459_("skill") != THUNDERBOLT_SKILL) {
            return;
        }

        LivingEntity target = kashimo.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        // horizontalLength is the length over the f_82479_ and f_82481_ parts alone, so pitch
        // comes from the f_82480_ part set against that flat distance.
        Vec3 direction = target.m_146892_().m_82546_(kashimo.m_146892_());
        double horizontalLength = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        if (direction.m_82556_() <= 0.00000001) {
            return;
        }

        // Radians to degrees, using the float-precision factor.
        float yaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.2957763671875) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(direction.f_82480_, horizontalLength) * 57.2957763671875);

        // Example: a first angle of 1.5708 radians becomes about 90 degrees, and the -90 shift
        // leaves a yaw of 0. Pitch is negated, so a positive vertical angle gives a negative
        // pitch.
        kashimo.m_146922_(yaw);
        kashimo.m_146926_(pitch);
        kashimo.m_5616_(yaw);
        kashimo.m_5618_(yaw);

        // cnt4 acts as a once flag: the first call with cnt3 at 29 or more and cnt4 at 0 stores
        // the target's coordinates and sets cnt4 to 1. Later calls still turn Kashimo, but they
        // leave the stored position as it is.
        if (kashimo.getPersistentData().m_128459_("cnt3") >= 29.0
                && kashimo.getPersistentData().m_128459_("cnt4") == 0.0) {
            kashimo.getPersistentData().m_128347_("x_pos", target.m_20185_());
            kashimo.getPersistentData().m_128347_("y_pos", target.m_20186_());
            kashimo.getPersistentData().m_128347_("z_pos", target.m_20189_());
            kashimo.getPersistentData().m_128347_("cnt4", 1.0);
        }
    }

    private static boolean isSupportedKashimo(Entity entity) {
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return KASHIMO.equals(entityId) || KASHIMO_OLD.equals(entityId);
    }
}
