// Stand-in for the host mod jujutsucraft's DismantleProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class DismantleProcedure {
    /**
     * One tick of Dismantle (skill 105): cnt1 counts; at cnt1 3, 6 and 9 a slash flies off along the look
     * ("vertical", "horizontal", "vertical"), carrying Damage 8 + 2*cnt6, Range 3 + cnt6/2 and a terrain cut;
     * at cnt1 10 the skill ends. cnt7 is the use mode, picked from the sneak state while it is 0: 1 rapid cuts (as above),
     * 2 one charged slash: while PRESS_Z is held the charge cnt6 grows (0.25 a tick, full at 5), after release the
     * slash flies at cnt1 3 and the skill ends.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            CompoundTag data = entity.getPersistentData();
            if (data.m_128459_("cnt7") == 0.0D)
                data.m_128347_("cnt7", entity.m_6144_() ? 2.0D : 1.0D);
            boolean charged = data.m_128459_("cnt7") == 2.0D;
            if (charged && data.m_128471_("PRESS_Z")) {
                data.m_128347_("cnt6", Math.min(5.0D, data.m_128459_("cnt6") + 0.25D));
                return;
            }
            double tick = data.m_128459_("cnt1") + 1.0D;
            data.m_128347_("cnt1", tick);
            double charge = data.m_128459_("cnt6");
            if ((tick == 3.0D || !charged && (tick == 6.0D || tick == 9.0D)) && world instanceof ServerLevel level) {
                data.m_128347_("Damage", 8.0D + charge * 2.0D);
                data.m_128347_("Range", 3.0D + charge * 0.5D);
                Entity slash = JujutsucraftModEntities.PROJECTILE_SLASH.get().m_20615_(level);
                if (slash != null) {
                    Vec3 look = entity.m_20154_();
                    slash.m_7678_(x + look.f_82479_, y + entity.m_20206_() * 0.5D, z + look.f_82481_, entity.m_146908_(), entity.m_146909_());
                    slash.m_20256_(look.m_82490_(1.5D));
                    SetRangedAmmoProcedure.execute(entity, slash);
                    slash.getPersistentData().m_128347_("BlockRange", 1.0D + charge * 0.5D);
                    slash.getPersistentData().m_128347_("BlockDamage", 2.0D + charge);
                    PlayAnimationEntity2Procedure.execute(slash, tick == 6.0D ? "horizontal" : "vertical");
                    level.m_7967_(slash);
                }
            }
            if (tick >= (charged ? 3.0D : 10.0D)) {
                ResetCounterProcedure.execute(entity);
                data.m_128379_("PRESS_Z", false);
                if (entity instanceof LivingEntity living)
                    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            }
        }
    }
}
