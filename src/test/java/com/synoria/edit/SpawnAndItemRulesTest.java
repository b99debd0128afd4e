/*
 * Tests for entity classification as cursed spirits, for natural-spawn limits, for the highest
 * player level online, for cursed tool grades and for soul damage, all run against Host's
 * overworld and its tick loop. Each case builds its own players, tags or entities, advances
 * Host.tick, and then reads back a result such as a spawn outcome, a map variable, an item's
 * CursePower or an effect. Host.clear runs before every case, so no player or entity carries over.
 * The helpers vars, award and effect come from the statically imported NpcItemWorldJobsTest.
 */
package com.synoria.edit;

import static com.synoria.edit.CursedSpiritSpawnClassifier.classify;
import static com.synoria.edit.CursedSpiritSpawnClassifier.numericGrade;
import static com.synoria.edit.NpcItemWorldJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SetTagCursedSpritProcedure;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rules and branches under J55, J56 and J58: spirit classification, spawn limits, strongest level, tool grades, soul damage. */
class SpawnAndItemRulesTest {
    /**
     * Every case needs an empty world. The spawn test expects nobody online, so the strongest
     * level is 0, and the strongest-level test expects 0 once its own players are cleared.
     */
    @BeforeEach
    void clear() { Host.clear(); }

    /** A spirit whose id says nothing: only its spawn code calls the host's cursed-spirit initializer. */
    static class Lurker extends Monster {
        Lurker(EntityType<? extends Lurker> type, Level level) { super(type, level); }

        /**
         * The classifier has to find this initializer call in the spawn code: the Lurker with
         * MONSTER category is graded 4 only by way of it, since its id says nothing.
         */
        void onSpawn(MobSpawnType reason) { SetTagCursedSpritProcedure.execute(this); }
    }

    /**
     * This passes the type's real registry key, so the data tags attached to that id count; the
     * same type under a made-up id can classify differently, as Jogo does.
     */
    static int classifyRegistered(EntityType<?> type) {
        return classify(type, ForgeRegistries.ENTITY_TYPES.getKey(type), Host.overworld());
    }

    @Test
    void classifierByNameCategoryTagAndSpawnCode() {
        // The number after the prefix picks the grade: 05 gives 4, 12 gives 3, 21 gives 2 and 31
        // gives 1, and an empty suffix falls back to 1.
        assertEquals(4, numericGrade("cursed_spirit_grade_05"));
        assertEquals(3, numericGrade("cursed_spirit_grade_12"));
        assertEquals(2, numericGrade("cursed_spirit_grade_21"));
        assertEquals(1, numericGrade("cursed_spirit_grade_31"));
        assertEquals(1, numericGrade("cursed_spirit_grade_"));
        var jogo = JujutsucraftModEntities.JOGO.get();
        // Under a minecraft:jogo id the name carries no grade and no mod tag matches, so the
        // result is 0.
        assertEquals(0, classify(jogo, new ResourceLocation("minecraft", "jogo"), Host.overworld()));
        assertEquals(4, classifyRegistered(jogo)); // the mod's data tag
        var masakado = JujutsucraftsModEntities.TAIRA_NO_MASAKADO.get();
        assertEquals(4, classify(masakado, new ResourceLocation("test", "old_cursed_spirit"), Host.overworld())); // name
        assertEquals(5, NaturalSpawnProgressionLimiter.resolvedSpawnLevel(ForgeRegistries.ENTITY_TYPES.getKey(masakado),
                Host.overworld())); // not a spirit by name or code: the mod's level-5 list
        assertEquals(0, classifyRegistered(JujutsucraftModEntities.SUKUNA.get())); // spawn code scanned, no initializer
        // The same Lurker type is built twice and differs only in category: MISC gives 0 and
        // MONSTER gives 4, so the spawn-code match counts only for monster-category types.
        for (MobCategory category : new MobCategory[] {MobCategory.MISC, MobCategory.MONSTER})
            assertEquals(category == MobCategory.MISC ? 0 : 4, classify(EntityType.Builder.<Lurker>of(Lurker::new, category)
                    .m_20712_("test:lurker"), new ResourceLocation("test", "lurker"), Host.overworld()));
    }

    @Test
    void spawnLimiterOneMegumiRadiusCapAndOtherSpawnTypes() {
        ServerLevel level = Host.overworld();
        Host.tick(20); // nobody online: strongest level 0, chances unchanged
        // The second Megumi variant is refused 40000 blocks away on each axis, so this cap depends
        // on how many exist and not on distance.
        assertNotNull(level.spawnNaturally(JujutsucraftModEntities.FUSHIGURO_MEGUMI.get(), new BlockPos(20000, 64, 20000)));
        assertNull(level.spawnNaturally(JujutsucraftModEntities.FUSHIGURO_MEGUMI_SHIBUYA.get(), new BlockPos(-20000, 64, -20000)));
        var jogo = JujutsucraftModEntities.JOGO.get(); // level 4 through the tag: one within 128 blocks
        assertNotNull(level.spawnNaturally(jogo, new BlockPos(21000, 64, 21000)));
        // This spot is 100 blocks from the first Jogo, inside the 128-block radius, so it is
        // refused.
        assertNull(level.spawnNaturally(jogo, new BlockPos(21100, 64, 21000)));
        // The placement check with MobSpawnType.SPAWNER passes at the very position that natural
        // spawning just refused, so the limiter leaves other spawn types alone.
        assertTrue(SpawnPlacements.m_217074_(jogo, level, MobSpawnType.SPAWNER, new BlockPos(21100, 64, 21000), level.f_46441_));
        // This spot is 200 blocks from the Jogo that spawned, which is beyond 128. The refused
        // attempt left no entity behind, so nothing blocks it.
        assertNotNull(level.spawnNaturally(jogo, new BlockPos(21200, 64, 21000)));
    }

    @Test
    void strongestLevelIsTheHighestFiniteLevelOnline() {
        // Player b's NaN level is skipped, so the result is the highest finite level, 12 rather
        // than 7.
        vars(Host.addPlayer("a", 22000, 64, 22000)).PlayerLevel = 12.0;
        vars(Host.addPlayer("b", 22000, 64, 22010)).PlayerLevel = Double.NaN;
        vars(Host.addPlayer("c", 22000, 64, 22020)).PlayerLevel = 7.0;
        Host.tick(20);
        assertEquals(12.0, JujutsucraftModVariables.MapVariables.get(Host.overworld()).STRONGEST_PLAYER);
        // After clearing, the next 20-tick update writes 0 and does not keep the stale 12.
        Host.clear();
        Host.tick(20);
        assertEquals(0.0, JujutsucraftModVariables.MapVariables.get(Host.overworld()).STRONGEST_PLAYER);
    }

    @Test
    void cursedToolGradeKeepsHigherValuesAndDefaultsUngradedTools() {
        ResourceLocation katanaId = new ResourceLocation("jujutsucraft", "split_soul_katana");
        // Both items are tagged as cursed tools, but only the katana also gets the grade1 tag, so
        // the playful cloud stays ungraded.
        ItemTags.create(new ResourceLocation("forge", "cursed_tool")).add(katanaId, new ResourceLocation("jujutsucraft", "playful_cloud"));
        ItemTags.create(new ResourceLocation("jujutsucraft", "cursed_tool_grade1")).add(katanaId);
        ServerPlayer player = Host.addPlayer("owner", 23000, 64, 23000);
        ItemStack strong = tool(player, 0, JujutsucraftModItems.SPLIT_SOUL_KATANA.get(), 9.0);
        ItemStack broken = tool(player, 1, JujutsucraftModItems.SPLIT_SOUL_KATANA.get(), Double.NaN);
        ItemStack ungraded = tool(player, 2, JujutsucraftModItems.PLAYFUL_CLOUD.get(), 0.0);
        ItemStack helmet = tool(player, 3, JujutsucraftModItems.MAHORAGA_BODY_HELMET.get(), 0.0);
        // After one update, 9 stays 9 because higher values are kept, NaN becomes 7 from the
        // katana's grade, the ungraded cloud at 0 rises to 1, and the helmet outside the
        // cursed_tool tag is left at 0.
        Host.tick(20);
        assertEquals(9.0, strong.m_41784_().m_128459_("CursePower"));
        assertEquals(7.0, broken.m_41784_().m_128459_("CursePower"));
        assertEquals(1.0, ungraded.m_41784_().m_128459_("CursePower"));
        assertEquals(0.0, helmet.m_41784_().m_128459_("CursePower")); // not a cursed tool
    }

    static ItemStack tool(ServerPlayer player, int slot, net.minecraft.world.item.Item item, double cursePower) {
        ItemStack stack = new ItemStack(item);
        // This writes the starting CursePower onto the stack that the test later reads. The same
        // ItemStack object is returned, so the assertions see the update pass's changes.
        stack.m_41784_().m_128347_("CursePower", cursePower);
        // The stack goes straight into the given inventory slot of the player, where the periodic
        // pass looks for it.
        player.m_150109_().f_35974_.set(slot, stack);
        return stack;
    }

    @Test
    void soulDamageSparesGuardedAndSplitSoulTargets() {
        // The observer has the observation advancement and the katana in the main hand, which is
        // the setup under which a hit applies soul damage, as the final split-soul case shows.
        ServerPlayer player = Host.addPlayer("observer", 24000, 64, 24000);
        award(player, "jujutsucraft:observation_of_the_soul");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(JujutsucraftModItems.SPLIT_SOUL_KATANA.get()));
        MobEffect soul = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("jjhb", "souldamage"));
        Mob guarded = Host.spawn("jujutsucraft:jogo", 24002, 64, 24000);
        effect(guarded, JujutsucraftModMobEffects.GUARD.get());
        ServerPlayer splitSoul = Host.addPlayer("split", 24000, 64, 24002);
        award(splitSoul, "jjhb:splitsoul");
        // Each target is hit once by the observer: the Jogo under GUARD and the player with the
        // splitsoul advancement must both come out without the soul effect.
        for (LivingEntity target : new LivingEntity[] {guarded, splitSoul}) {
            target.m_6469_(new DamageSource("player", player), 1.0F);
            assertFalse(target.m_21023_(soul));
        }
        // The daidomaki advancement lifts the split-soul exemption, so the same hit now applies
        // soul damage.
        award(splitSoul, "jjhb:daidomaki");
        splitSoul.m_6469_(new DamageSource("player", player), 1.0F);
        assertTrue(splitSoul.m_21023_(soul));
        // Damage is seeded at 10 so that any armour bonus would show up as a change; the Jogo
        // wears no armour, so the value stays 10.
        player.getPersistentData().m_128347_("Damage", 10.0);
        SplitSoulKatanaEnhancements.applyObservedSplitSoulArmorBonus(player, guarded); // no armour, no bonus
        assertEquals(10.0, player.getPersistentData().m_128459_("Damage"));
    }
}
