// Stand-in for the host: Epic Fight yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch (Epic Fight's state
// attached to a living entity; only the members the mod calls).
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityPatch<T extends LivingEntity> {
    private final T original;

    public LivingEntityPatch(T original) {
        this.original = original;
    }

    /** The entity this patch belongs to. */
    public T getOriginal() {
        return original;
    }

    /** True when the entity's level is a client level. */
    public boolean isLogicalClient() {
        return original.m_9236_().m_5776_();
    }
}
