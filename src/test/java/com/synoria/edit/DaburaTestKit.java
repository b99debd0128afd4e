/*
 * Static helpers for the Dabura technique tests: spawning a chieftain or a 1000-health player,
 * reading player variables and persistent NBT, applying hidden effects, spawning owned technique
 * entities, granting advancements and measuring horizontal distance.
 */
package com.synoria.edit;

import host.Host;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Small helpers shared by the Dabura technique tests. */
final class DaburaTestKit {
    /**
     * No instances; every helper is static.
     */
    private DaburaTestKit() {
    }

    static DaburaKarabaChieftainEntity chieftain(double x, double y, double z) {
        return Host.spawn("jujutsucrafts:dabura_karaba_chieftain", x, y, z);
    }

    /** A joined player with 1000 health, so hits can be read off its health. */
    static ServerPlayer player(String name, double x, double y, double z) {
        ServerPlayer player = Host.addPlayer(name, x, y, z);
        // Max health is raised before health is set because Minecraft clamps health to the max
        // health attribute, so setting 1000 first would stop at the default max.
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        player.m_21153_(1000.0F);
        return player;
    }

    static JujutsucraftModVariables.PlayerVariables vars(ServerPlayer player) {
        // Returns null when the player has no such capability.
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    static CompoundTag nbt(Entity entity) {
        return entity.getPersistentData();
    }

    static void effect(LivingEntity entity, MobEffect effect, int amplifier) {
        // Lasts 1200 ticks with ambient and visible particles both off; the amplifier is passed
        // through, and tests use 1 to mean an open domain.
        entity.m_7292_(new MobEffectInstance(effect, 1200, amplifier, false, false));
    }

    /** A technique entity of that type owned by owner and tagged with the owner's skill. */
    static <T extends Entity> T technique(String id, double x, double y, double z, Entity owner, double skill) {
        T entity = Host.spawn(id, x, y, z);
        // m_20149_ gives the owner's UUID as a string, the form OWNER_UUID is read in; skill 0
        // leaves the entity untagged.
        nbt(entity).m_128359_("OWNER_UUID", owner.m_20149_());
        nbt(entity).m_128347_("skill", skill);
        return entity;
    }

    /** Earns an advancement (made known to the server first, as data loading would). */
    static void earn(ServerPlayer player, String id) {
        ServerAdvancementManager manager = player.f_8924_.m_129889_();
        Advancement advancement = manager.m_136041_(new ResourceLocation(id));
        if (advancement == null)
            advancement = manager.add(new Advancement(new ResourceLocation(id), "done"));
        player.m_8960_().m_135988_(advancement, "done");
    }

    static double horizontal(Entity a, double x, double z) {
        // Distance in the X–Z plane only; height is ignored.
        return Math.hypot(a.m_20185_() - x, a.m_20189_() - z);
    }
}
