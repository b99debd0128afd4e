// Stand-in for the host mod wom's reascer.wom.gameasset.ReuseableEvents, only what this mod calls and patches.
package reascer.wom.gameasset;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import yesman.epicfight.api.animation.property.AnimationParameters;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Animation events shared by WoM's animations. The Ender Obscuris teleport must stay the 22nd lambda (lambda$static$21). */
public class ReuseableEvents {
    @FunctionalInterface
    public interface AnimationEvent {
        void fire(LivingEntityPatch<?> entitypatch, AssetAccessor<?> animation, AnimationParameters<?, ?, ?, ?, ?, ?, ?, ?, ?, ?> params);
    }

    /** The other shared events (lambdas 0..20): each records its name on the animated entity. */
    public static final AnimationEvent[] MARKERS = {
        (p, a, x) -> mark(p, "step"), (p, a, x) -> mark(p, "swing"), (p, a, x) -> mark(p, "slam"),
        (p, a, x) -> mark(p, "dash"), (p, a, x) -> mark(p, "jump"), (p, a, x) -> mark(p, "land"),
        (p, a, x) -> mark(p, "roar"), (p, a, x) -> mark(p, "charge"), (p, a, x) -> mark(p, "release"),
        (p, a, x) -> mark(p, "spin"), (p, a, x) -> mark(p, "parry"), (p, a, x) -> mark(p, "guard"),
        (p, a, x) -> mark(p, "kick"), (p, a, x) -> mark(p, "uppercut"), (p, a, x) -> mark(p, "throw"),
        (p, a, x) -> mark(p, "shockwave"), (p, a, x) -> mark(p, "flame"), (p, a, x) -> mark(p, "frost"),
        (p, a, x) -> mark(p, "thunder"), (p, a, x) -> mark(p, "shadow"), (p, a, x) -> mark(p, "ender_flash")
    };

    /** Ender Obscuris (mobs): teleports behind the target, at the first free spot 2, 1, 0, -1... blocks along its facing. */
    public static final AnimationEvent MOB_ENDER_OBSCURIS = (entitypatch, animation, params) -> {
        LivingEntity original = (LivingEntity) entitypatch.getOriginal();
        LivingEntity target = original.m_21214_();
        if (target == null)
            return;
        Level level = original.m_9236_();
        double yaw = Math.toRadians(target.f_20883_);
        for (double offset = 2.0; offset >= -8.0; offset -= 1.0) {
            double x = target.m_20185_() + Math.sin(yaw) * offset, z = target.m_20189_() - Math.cos(yaw) * offset;
            BlockState block = level.m_8055_(new BlockPos.MutableBlockPos(x, target.m_20186_(), z));
            if ((block.m_60734_() instanceof BushBlock || block.m_60795_()) && !block.m_60713_(Blocks.f_50626_)) {
                original.m_6021_(x, target.m_20186_(), z);
                return;
            }
        }
    };

    private static void mark(LivingEntityPatch<?> entitypatch, String event) {
        entitypatch.getOriginal().getPersistentData().m_128359_("wom_last_event", event);
    }
}
