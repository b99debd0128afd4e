// Stand-in for the host mod jujutsucraft's EntityActiveProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jujutsucraft")
public class EntityActiveProcedure {
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        execute(event, entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }

    /**
     * Living tick, Mahoraga's adaptation: an entity wearing the Mahoraga wheel (or body) helmet adapts to the last
     * hit it took ("adapt_hit": 3 domain, 2 technique, 1 melee) by 5, 2 or 1 on the helmet's "adaptation"; a hit
     * also starts the wheel turning ("cnt_adaptation" 1..20, then back to 0). The increment is local 14, stored 5 times.
     */
    public static void execute(Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_())
            return;
        CompoundTag data = entity.getPersistentData();
        double hitKind = data.m_128459_("adapt_hit");
        ItemStack helmet = entity instanceof LivingEntity ? ((LivingEntity) entity).m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_;
        boolean wheel = helmet.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()
                || helmet.m_41720_() == JujutsucraftModItems.MAHORAGA_BODY_HELMET.get();
        double increment = 0.0D;
        if (hitKind >= 3.0D)
            increment = 5.0D;
        else if (hitKind == 2.0D)
            increment = 2.0D;
        else if (hitKind == 1.0D)
            increment = 1.0D;
        if (!wheel)
            increment = 0.0D;
        if (hitKind != 0.0D)
            data.m_128347_("adapt_hit", 0.0D);
        if (wheel) {
            CompoundTag tag = helmet.m_41784_();
            double turning = tag.m_128459_("cnt_adaptation");
            tag.m_128347_("adaptation", tag.m_128459_("adaptation") + increment);
            if (turning > 0.0D)
                tag.m_128347_("cnt_adaptation", turning >= 20.0D ? 0.0D : turning + 1.0D);
            else if (increment != 0.0D)
                tag.m_128347_("cnt_adaptation", 1.0D);
        }
    }
}
