// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.damagesource.DamageSources (only the members this mod calls).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269264_() { return new DamageSource("generic"); } // generic
    public DamageSource m_269425_() { return new DamageSource("magic"); } // magic
    public DamageSource m_287172_() { return new DamageSource("genericKill", null, null, true); } // genericKill
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); } // mobAttack
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player); } // playerAttack
}
