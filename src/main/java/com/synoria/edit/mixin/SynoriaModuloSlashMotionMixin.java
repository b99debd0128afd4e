/*
 * Adds a synced boolean to ProjectileSlashEntity that marks a slash as an expanded Modulo slash,
 * and exposes it through the ModuloSlashSync interface. The flag is registered with a false
 * default when the entity defines its data, changed through jjsk$setExpandedModuloSlash, and read
 * at the head of every tick. While it is true, the slash is switched to the collision and gravity
 * settings described below before its own tick code runs.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.ModuloSlashSync;

import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ProjectileSlashEntity.class, remap = false)
public abstract class SynoriaModuloSlashMotionMixin implements ModuloSlashSync {
    @Unique
    private static final EntityDataAccessor<Boolean> jjsk$expandedModuloSlash =
            SynchedEntityData.m_135353_(ProjectileSlashEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Registers the accessor with a default of false at the end of m_8097_, so every slash starts
     * unexpanded.
     */
    @Inject(method = "m_8097_", at = @At("TAIL"), remap = false)
    private void jjsk$defineExpandedModuloSlash(CallbackInfo ci) {
        ((ProjectileSlashEntity) (Object) this).m_20088_()
                .m_135372_(jjsk$expandedModuloSlash, false);
    }

    /**
     * The value is stored in the entity's synched data rather than a plain field, so it is kept
     * with the rest of that data.
     */
    @Override
    public void jjsk$setExpandedModuloSlash(boolean expanded) {
        ((ProjectileSlashEntity) (Object) this).m_20088_()
                .m_135381_(jjsk$expandedModuloSlash, expanded);
    }

    @Override
    public boolean jjsk$isExpandedModuloSlash() {
        return ((ProjectileSlashEntity) (Object) this).m_20088_()
                .m_135370_(jjsk$expandedModuloSlash);
    }

    @Inject(method = "m_6075_", at = @At("HEAD"), remap = false)
    private void jjsk$keepExpandedSlashOnCourse(CallbackInfo ci) {
        // Unexpanded slashes return at once and tick as before.
        if (!jjsk$isExpandedModuloSlash()) return;

        ProjectileSlashEntity slash = (ProjectileSlashEntity) (Object) this;
        // Expanded slashes ignore block collision and gravity; on the client the size buff is
        // marked as already applied.
        slash.f_19794_ = true;
        slash.m_20242_(true);
        // The size tag is written only on the client; the server's persistent data is left
        // unchanged.
        if (slash.m_9236_().m_5776_()) {
            slash.getPersistentData().m_128379_("synoria_edit_slash_size_buffed", true);
        }
    }
}
