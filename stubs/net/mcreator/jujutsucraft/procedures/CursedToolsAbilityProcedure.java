// Stand-in for the host mod jujutsucraft's CursedToolsAbilityProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class CursedToolsAbilityProcedure {
    /** On-hit ability of the attacker's held cursed tool: the Split Soul Katana's soul cut raises its "Damage" by 10% (value chosen). */
    public static void execute(Entity entity, Entity entityiterator) {
        if (entity instanceof LivingEntity attacker && entityiterator instanceof LivingEntity
                && attacker.m_21205_().m_41720_() == JujutsucraftModItems.SPLIT_SOUL_KATANA.get()) {
            CompoundTag data = entity.getPersistentData();
            data.m_128347_("Damage", data.m_128459_("Damage") * 1.1D);
        }
    }
}
