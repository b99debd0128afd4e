// Stand-in for the host mod jujutsucraft's DomainExpansionCreateBarrierProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class DomainExpansionCreateBarrierProcedure {
    /**
     * One tick of raising a domain (a skill ending in 20). cnt7 counts the build ticks; on the first the centre is
     * stored (x/y/z_pos_doma, y at mid height). cnt2 == 1 asks for an open domain. After 20 ticks the domain stands:
     * skill_domain = the technique (skill / 100, else "select"), the skill ends and DOMAIN_EXPANSION is put on for
     * 1200 ticks, amplifier 1 when open, 0 when closed.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        CompoundTag data = entity.getPersistentData();
        data.m_128379_("DomainBuilding", true);
        boolean open = data.m_128459_("cnt2") == 1.0D;
        double tick = data.m_128459_("cnt7");
        if (tick == 0.0D) {
            data.m_128347_("x_pos_doma", x);
            data.m_128347_("y_pos_doma", y + entity.m_20206_() * 0.5D);
            data.m_128347_("z_pos_doma", z);
        }
        tick += 1.0D;
        data.m_128347_("cnt7", tick);
        if (tick >= 20.0D) {
            double technique = Math.floor(data.m_128459_("skill") / 100.0D);
            data.m_128347_("skill_domain", technique > 0.0D ? technique : data.m_128459_("select"));
            data.m_128379_("DomainBuilding", false);
            data.m_128379_("Failed", false);
            ResetCounterProcedure.execute(entity);
            living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 1200, open ? 1 : 0, false, false));
        }
    }
}
