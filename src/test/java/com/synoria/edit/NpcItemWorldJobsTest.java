/*
 * Runs the remaining jobs of the mod in the host. Each test spawns NPCs or adds players, sets
 * persistent data, effects, equipment or advancements, then advances ticks or calls a procedure.
 * It then checks health, stored NBT values, effects or spawn results. adv makes an advancement
 * exist on the server on demand, and award and has go through the player's advancement record, so
 * no data files are needed. Some tests change global state such as tags, the loaded-mod list or
 * unloaded chunks, and J53 and J61 undo theirs in finally blocks.
 */
package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModItems;
import net.mcreator.jujutsukaisengt.init.JujutsuKaisenGtModMobEffects;
import net.mcreator.jujutsukaisengt.procedures.DomainClashElement2;
import net.mcreator.jujutsukaisengt.procedures.O5Procedure;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import reascer.wom.gameasset.ReuseableEvents;
import sho.jjmission.TechniqueLock;
import sho.jjsh.procedures.DomainMasteryJjshAdvancementSync;
import software.bernie.geckolib.animatable.GeoItem;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Jobs J48-J61: other NPCs, players and items, natural spawns and the optional-mod patches, run in the host. */
class NpcItemWorldJobsTest {
    @BeforeEach
    void clear() { Host.clear(); }

    static JujutsucraftModVariables.PlayerVariables vars(ServerPlayer p) {
        return p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /** The server's advancement with this id (one criterion), made known as data loading would. */
    static Advancement adv(String id) {
        // Looks the id up on the server and, when it is absent, adds it with a single criterion
        // named done.
        var manager = Host.boot().m_129889_();
        Advancement a = manager.m_136041_(new ResourceLocation(id));
        return a != null ? a : manager.add(new Advancement(new ResourceLocation(id), "done"));
    }

    /**
     * Granting done completes any advancement that adv created, since it has only that criterion.
     */
    static void award(ServerPlayer p, String id) { p.m_8960_().m_135988_(adv(id), "done"); }

    static boolean has(ServerPlayer p, String id) { return p.m_8960_().m_135996_(adv(id)).m_8193_(); }

    /**
     * 2000 ticks at amplifier 0, which outlasts every tick count in these tests.
     */
    static void effect(LivingEntity e, MobEffect effect) { e.m_7292_(new MobEffectInstance(effect, 2000, 0, false, false)); }

    @Test
    void J48_kashimoThunderboltReplacesRunAttackAimedAtTarget() {
        Mob kashimo = Host.spawn("jujutsucraft:kashimo_hajime", 1000, 64, 1000); // faces +Z
        Mob foe = Host.spawn("jujutsucraft:jogo", 1012, 64, 1000); // off to the side, out of run-attack reach
        kashimo.m_6710_(foe);
        effect(kashimo, JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get());
        CompoundTag nbt = kashimo.getPersistentData();
        // Runs up to 1200 ticks and stops at the first tick where skill is 718. Kashimo is put
        // back every tick so the foe stays 12 blocks off.
        for (int i = 0; i < 1200 && nbt.m_128459_("skill") != 718.0; i++) {
            kashimo.m_6021_(1000, 64, 1000); // held 12 blocks off, so the AI keeps choosing run attacks
            Host.tick(1);
        }
        assertEquals(718.0, nbt.m_128459_("skill"));
        float before = foe.m_21223_();
        Host.tick(40);
        // 40 ticks later, the stored x_pos and z_pos lie within a block of the foe, so the bolt
        // was aimed at the target.
        assertEquals(foe.m_20185_(), nbt.m_128459_("x_pos"), 1.0);
        assertEquals(foe.m_20189_(), nbt.m_128459_("z_pos"), 1.0);
        assertTrue(before - foe.m_21223_() >= 20.0F, "the bolt struck the target");
    }

    @Test
    void J49_masakadoHitboxesAndIncapacitation() {
        Mob masakado = Host.spawn("jujutsucrafts:taira_no_masakado", 2000, 64, 2000); // faces +Z
        Mob foe = Host.spawn("jujutsucraft:jogo", 2000, 64, 2006);
        masakado.m_6710_(foe);
        CompoundTag nbt = masakado.getPersistentData();
        nbt.m_128347_("skill", 1.0); // slash: its own 4-wide hit 1.5 ahead cannot reach 6 blocks
        nbt.m_128347_("cnt1", 11.0);
        // The foe, 6 blocks ahead, drops from 200 to 190, which the 4-wide box 1.5 ahead could not
        // reach.
        Host.tick(1);
        assertEquals(190.0F, foe.m_21223_(), 0.01F);
        nbt.m_128347_("skill", 2.0); // dash: its own 3-wide hit is around Masakado
        nbt.m_128347_("cnt1", 13.0);
        Host.tick(2);
        // Two ticks of the dash take another 10, down to 180, with the foe still 6 blocks from
        // Masakado.
        assertEquals(180.0F, foe.m_21223_(), 0.01F);
        nbt.m_128347_("skill", -999.0);
        nbt.m_128347_("cnt1", 7.0);
        nbt.m_128347_("cnt_attacking", 1.0);
        Host.tick(1);
        // One tick with skill -999 clears cnt1 and cnt_attacking, sets cnt_x to 5, and costs the
        // foe nothing.
        assertEquals(0.0, nbt.m_128459_("cnt1"));
        assertEquals(0.0, nbt.m_128459_("cnt_attacking"));
        assertEquals(5.0, nbt.m_128459_("cnt_x"));
        assertEquals(180.0F, foe.m_21223_(), 0.01F);
    }

    @Test
    void J50_sukunaFushiguroCannotDieBeforePerfectMode() {
        ServerPlayer foe = Host.addPlayer("foe50", 3006, 64, 3000);
        foe.m_21051_(Attributes.f_22276_).m_22100_(1000);
        foe.m_21153_(1000);
        SukunaFushiguroEntity sukuna = Host.spawn("jujutsucraft:sukuna_fushiguro", 3000, 64, 3000);
        sukuna.m_6710_(foe);
        Host.tick(7); // his AI counts the ticks on the target (cnt_target): 7 are above 6
        sukuna.m_6469_(new DamageSource("player", foe), 1000.0F);
        assertTrue(sukuna.m_6084_());
        // 1000 damage before perfect mode leaves Sukuna at 90.
        assertEquals(90.0F, sukuna.m_21223_(), 0.01F);
        Host.tick(1);
        // One tick later DATA_perfect_mode is set, and the same 1000 damage then ends him.
        assertTrue(sukuna.m_20088_().m_135370_(SukunaFushiguroEntity.DATA_perfect_mode));
        sukuna.m_6469_(new DamageSource("player", foe), 1000.0F);
        assertFalse(sukuna.m_6084_());
    }

    @Test
    void J51_strongestMahitoTransfiguresThroughSukunaProtection() {
        ServerPlayer mahito = Host.addPlayer("mahito51", 4000, 64, 4000);
        vars(mahito).PlayerCurseTechnique = 15.0;
        vars(mahito).PlayerSelectCurseTechnique = 5.0; // Idle Transfiguration, skill 1505
        vars(mahito).PlayerCursePower = vars(mahito).PlayerCursePowerMAX = 1000.0;
        mahito.m_146922_(-90.0F); // faces the vessel (+X)
        Mob vessel = Host.spawn("jujutsucraft:jogo", 4002, 64, 4000);
        // SUKUNA_EFFECT, together with InsideItem naming the split soul katana, is the protection
        // the test casts through.
        effect(vessel, JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
        vessel.getPersistentData().m_128359_("InsideItem", "jujutsucraft:split_soul_katana");
        Runnable press = () -> KeyStartTechniqueOnKeyPressedProcedure.execute(mahito.m_9236_(), 4000, 64, 4000, mahito);
        press.run();
        Host.tick(1);
        // Without the advancement the cast ends with skill back at 0 and the vessel still at 200.
        assertEquals(200.0F, vessel.m_21223_(), 0.01F);
        assertEquals(0.0, mahito.getPersistentData().m_128459_("skill"), "the cast ended");
        award(mahito, "jjhb:sorcerergradestrongest");
        // 20 ticks separate the two casts, and after the award the second cast does 10.
        Host.tick(20);
        press.run();
        Host.tick(1);
        assertEquals(190.0F, vessel.m_21223_(), 0.01F);
    }

    @Test
    void J52_mahoragaAdaptationWheelDamageAndLoot() {
        ServerPlayer player = Host.addPlayer("megumi52", 5000, 64, 5000);
        vars(player).PlayerCurseTechnique = 6.0; // Ten Shadows
        vars(player).PlayerCurseTechnique2 = 16.0; // Mahoraga
        ItemStack wheel = new ItemStack(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get());
        player.m_8061_(EquipmentSlot.HEAD, wheel);
        Mob foe = Host.spawn("jujutsucraft:jogo", 5002, 64, 5000);
        player.m_6469_(new DamageSource("mob", foe), 10.0F);
        // The wheel turns 10 damage into 9.3 taken for a Ten Shadows player with Mahoraga.
        assertEquals(20.0F - 9.3F, player.m_21223_(), 1.0E-4F);
        Host.tick(1);
        // One tick later the wheel's tag holds adaptation 20.
        assertEquals(20.0, wheel.m_41784_().m_128459_("adaptation"));

        ItemStack katana = new ItemStack(JujutsucraftModItems.SPLIT_SOUL_KATANA.get());
        RandomizableContainerBlockEntity chest = new RandomizableContainerBlockEntity(27);
        // Both entries have weight 1.0 and the seed is 52, yet the chest ends with no wheel and
        // one katana.
        new LootTable().add(wheel, 1.0F).add(katana, 1.0F).m_287188_(chest, new LootParams(Host.overworld()), 52L);
        int wheels = 0, katanas = 0;
        for (int i = 0; i < chest.m_6643_(); i++) {
            wheels += chest.m_8020_(i).m_41720_() == wheel.m_41720_() ? 1 : 0;
            katanas += chest.m_8020_(i).m_41720_() == katana.m_41720_() ? 1 : 0;
        }
        assertEquals(0, wheels);
        assertEquals(1, katanas);
    }

    @Test
    void J53_playfulCloudHeldUseAnimationsMultiplierAndClientHold() {
        ServerPlayer player = Host.addPlayer("cloud53", 6000, 64, 6000); // the client's local player
        ServerPlayer other = Host.addPlayer("cloud53b", 6010, 64, 6000);
        ItemStack cloud = new ItemStack(JujutsucraftModItems.PLAYFUL_CLOUD.get());
        ItemStack otherCloud = new ItemStack(JujutsucraftModItems.PLAYFUL_CLOUD.get());
        player.m_8061_(EquipmentSlot.MAINHAND, cloud);
        // The other player's cloud sits in slot 3 of its item list, not held, with skill 659 in
        // its data.
        other.m_150109_().f_35974_.set(3, otherCloud); // carried, not selected
        other.getPersistentData().m_128347_("skill", 659.0);
        // The use key is held through the try block and released in finally, so a failed assertion
        // cannot leave it down.
        var use = Minecraft.m_91087_().f_91066_.f_92095_;
        try {
            assertEquals(InteractionResult.CONSUME, cloud.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND).m_19089_());
            assertTrue(player.m_6117_());
            use.m_7249_(true);
            Host.tick(20);
            // After 20 ticks held, the hold is known for the local player only.
            assertTrue(SynoriaModifierEvent.isPlayfulCloudClientHolding(player.m_20148_()));
            assertFalse(SynoriaModifierEvent.isPlayfulCloudClientHolding(other.m_20148_()));
        } finally {
            use.m_7249_(false);
        }
        Host.tick(1);
        // One tick after release, the hold is cleared.
        assertFalse(SynoriaModifierEvent.isPlayfulCloudClientHolding(player.m_20148_()));
        // The held cloud's popup controller shows idle and the carried one shows break.
        assertEquals("idle", GeoItem.TRIGGERED.get(cloud.m_41784_().m_128454_(GeoItem.ID_NBT_KEY)).get("popup_controller"));
        assertEquals("break", GeoItem.TRIGGERED.get(otherCloud.m_41784_().m_128454_(GeoItem.ID_NBT_KEY)).get("popup_controller"));
        player.m_21253_(); // released after 21 ticks: charge 2
        // Charge 2 gives (10 + 2 × 2) × 1.25 = 17.5.
        assertEquals((10.0 + 2 * 2.0) * 1.25, player.getPersistentData().m_128459_("Damage"), 1.0E-9);
    }

    @Test
    void J54_shutendoujiBarrelCooldown() {
        ServerPlayer player = Host.addPlayer("drinker54", 7000, 64, 7000);
        ItemStack barrel = new ItemStack(JujutsucraftsModItems.SHUTENDOUJI_BARREL.get());
        player.m_8061_(EquipmentSlot.MAINHAND, barrel);
        Level level = player.m_9236_();
        assertEquals(InteractionResult.CONSUME, barrel.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        Host.tick(32);
        // 32 ticks finish one drink and count it in jjsk_shutendouji_drinks.
        assertEquals(1.0, player.getPersistentData().m_128459_("jjsk_shutendouji_drinks"));
        Host.tick(480);
        // A harmless mistake: drinking again while the barrel still cools down is refused.
        assertEquals(InteractionResult.FAIL, barrel.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        assertFalse(player.m_6117_());
        // The barrel was refused at 512 ticks, and 20 more, 532 in all, end the cooldown.
        Host.tick(20);
        assertEquals(InteractionResult.CONSUME, barrel.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_());
    }

    @Test
    void J55_splitSoulKatanaObservationSoulDamageArmourBonus() {
        ServerPlayer player = Host.addPlayer("sorcerer55", 8000, 64, 8000);
        // The observation advancement is made known first, so the award below can complete it and
        // has can find it.
        adv("jujutsucraft:observation_of_the_soul");
        award(player, "jjhb:sorcerergradestrongest");
        // Awarding jjhb:sorcerergradestrongest also granted observation_of_the_soul.
        assertTrue(has(player, "jujutsucraft:observation_of_the_soul"));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(JujutsucraftModItems.SPLIT_SOUL_KATANA.get()));
        Mob foe = Host.spawn("jujutsucraft:jogo", 8002, 64, 8000);
        foe.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        player.getPersistentData().m_128347_("Range", 4.0);
        player.getPersistentData().m_128347_("Damage", 10.0);
        RangeAttackProcedure.execute(player.m_9236_(), 8002, 64.5, 8000, player);
        // 10 × 1.1 × 1.1 = 12.1 is written back into Damage.
        assertEquals(10.0 * 1.1 * 1.1, player.getPersistentData().m_128459_("Damage"), 1.0E-9); // host's soul cut, then 20 armour x 0.5%
        MobEffect soul = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("jjhb", "souldamage"));
        MobEffectInstance applied = foe.m_21124_(soul);
        assertNotNull(applied);
        // The soul damage effect lands on the foe at amplifier 1.
        assertEquals(1, applied.m_19564_());
    }

    @Test
    void J56_cursedToolGradeMinimum() {
        ResourceLocation katanaId = new ResourceLocation("jujutsucraft", "split_soul_katana");
        // The katana joins forge:cursed_tool and jujutsucraft:cursed_tool_grade1 before any stack
        // of it exists.
        ItemTags.create(new ResourceLocation("forge", "cursed_tool")).add(katanaId);
        ItemTags.create(new ResourceLocation("jujutsucraft", "cursed_tool_grade1")).add(katanaId);
        ServerPlayer player = Host.addPlayer("owner56", 9000, 64, 9000);
        ItemStack tool = new ItemStack(JujutsucraftModItems.SPLIT_SOUL_KATANA.get());
        tool.m_41784_().m_128347_("CursePower", 3.0);
        player.m_150109_().f_35974_.set(5, tool);
        Host.tick(20);
        // The stack is carried in slot 5 with CursePower 3, and after 20 ticks it holds 7, the
        // floor for grade 1.
        assertEquals(7.0, tool.m_41784_().m_128459_("CursePower"));
    }

    @Test
    void J57_cursedEnergyRegenerationTimesOneAndAHalf() {
        ServerPlayer player = Host.addPlayer("sorcerer57", 10000, 64, 10000);
        vars(player).PlayerCursePowerMAX = 1000.0; // the host regenerates 1 a tick
        Host.tick(10);
        // 10 ticks × 1 × 1.5 = 15.
        assertEquals(15.0, vars(player).PlayerCursePower);
    }

    @Test
    void J58_naturalSpawnProgression() {
        ServerLevel level = Host.overworld();
        var grade3 = JujutsucraftModEntities.CURSED_SPIRIT_GRADE_31.get();
        ServerPlayer player = Host.addPlayer("strongest58", 11000, 64, 11000);
        vars(player).PlayerLevel = 25.0;
        // 20 ticks run after each level change and before any spawn attempt.
        Host.tick(20);
        // At level 25 a grade-3 spirit is refused. At level 5 four spawn in a row and a fifth is
        // refused.
        assertNull(level.spawnNaturally(grade3, new BlockPos(11010, 64, 11000)));
        vars(player).PlayerLevel = 5.0;
        Host.tick(20);
        for (int i = 0; i < 4; i++)
            assertNotNull(level.spawnNaturally(grade3, new BlockPos(11010 + i, 64, 11000)));
        assertNull(level.spawnNaturally(grade3, new BlockPos(11020, 64, 11000)));
    }

    @Test
    void J59_gt2DomainClashAndRikaSearch() {
        ServerPlayer okkotsu = Host.addPlayer("okkotsu59", 12000, 64, 12000);
        Mob rival = Host.spawn("jujutsucraft:jogo", 12003, 64, 12000);
        effect(okkotsu, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        effect(rival, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        DomainClashElement2.execute(null, okkotsu.m_9236_(), okkotsu);
        // DOMAIN_EXPANSION on both sides is not enough, and no clash target is stored until
        // Okkotsu also has DOMAIN_CLASH.
        assertFalse(okkotsu.getPersistentData().m_128441_("domain_clash_target"));
        effect(okkotsu, JujutsuKaisenGtModMobEffects.DOMAIN_CLASH.get());
        DomainClashElement2.execute(null, okkotsu.m_9236_(), okkotsu);
        // With it, the rival 3 blocks away becomes the clash target by UUID.
        assertEquals(rival.m_20149_(), okkotsu.getPersistentData().m_128461_("domain_clash_target"));

        Entity rika = Host.spawn("jujutsucraft:rika", 12000, 64, 12008); // farther than the rival
        O5Procedure.execute(okkotsu.m_9236_(), 12000, 64, 12000, okkotsu);
        // O5Procedure picks Rika at 8 blocks over the nearer rival, and the rival's skill stays 0.
        assertEquals(rika.m_20149_(), okkotsu.getPersistentData().m_128461_("O5_TARGET_UUID"));
        assertEquals(0.0, rival.getPersistentData().m_128459_("skill"));
    }

    @Test
    void J60_jjshAdvancementsRespectMissionLocks() {
        ModList.get().addLoaded("jjmission"); // before JjshMissionAdvancementCompat first loads
        ServerPlayer player = Host.addPlayer("student60", 13000, 64, 13000);
        TechniqueLock.lock(player, new ResourceLocation("jjsh", "domain_mastery_locked"));
        DomainMasteryJjshAdvancementSync.grantAllCriteriaFromRoot(player, adv("jjsh:domain_mastery_locked"));
        DomainMasteryJjshAdvancementSync.grantAllCriteriaFromRoot(player, adv("jjsh:domain_mastery_open"));
        // The locked advancement stays unearned while the open one is granted.
        assertFalse(has(player, "jjsh:domain_mastery_locked"));
        assertTrue(has(player, "jjsh:domain_mastery_open"));
    }

    @Test
    void J61_womEnderObscurisNeverLoadsChunks() {
        ServerLevel level = Host.overworld();
        Mob mob = Host.spawn("jujutsucraft:jogo", 40000, 64, 40020);
        Mob target = Host.spawn("jujutsucraft:jogo", 40000, 64, 40000); // body yaw 0: the spots behind are z 39998, 39999...
        mob.m_21335_(target);
        // The chunk holding the first spot behind the target is marked unloaded.
        long behind = Level.chunk(new BlockPos(40000, 64, 39998));
        level.unloadedChunks.add(behind);
        try {
            ReuseableEvents.MOB_ENDER_OBSCURIS.fire(new LivingEntityPatch<>(mob), null, null);
            // The event leaves that chunk unloaded and the mob at z 40020.
            assertTrue(level.unloadedChunks.contains(behind));
            assertEquals(40020.0, mob.m_20189_());
        } finally {
            // The mark is removed in finally so a failure does not carry it into later steps.
            level.unloadedChunks.remove(behind);
        }
        ReuseableEvents.MOB_ENDER_OBSCURIS.fire(new LivingEntityPatch<>(mob), null, null);
        // With the chunk loaded, the mob moves to z 39998, the first spot behind the target.
        assertEquals(39998.0, mob.m_20189_());
    }
}
