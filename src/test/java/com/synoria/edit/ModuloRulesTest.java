/*
 * Checks the SynoriaModifierEvent rule methods, DismantleInversionGuard and
 * ModuloDismantlePathTerrain one call at a time, without key presses. Each test builds slashes,
 * effects, blocks, tags and game rules by hand, then asserts a returned boolean or a stored value.
 * The static import lets the rule methods be called bare. Some steps need Host.tick so the mod's
 * per-tick handling runs, for example forgetting a spent Open use or ending a guard, so the order
 * of ticks and calls between steps matters.
 */
package com.synoria.edit;

import static com.synoria.edit.SynoriaModifierEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariables;
import net.mcreator.jujutsucrafts.entity.EntityPiercingBloodEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules under the Modulo jobs: who is Modulo, slash classification and terrain, Open uses, buffs, parries, expiry. */
class ModuloRulesTest extends ModuloTestBase {

    @BeforeEach
    void clear() { Host.clear(); }

    /**
     * Builds a slash at the owner's x and z and y 65 without adding it to the level. Only
     * OWNER_UUID ties it to the owner, so Modulo ownership checks in these tests turn on that key
     * alone.
     */
    private static ProjectileSlashEntity slash(ServerPlayer owner) {
        ProjectileSlashEntity s = JujutsucraftModEntities.PROJECTILE_SLASH.get().m_20615_(Host.overworld());
        s.m_7678_(owner.m_20185_(), 65, owner.m_20189_(), 0, 0);
        s.getPersistentData().m_128359_("OWNER_UUID", owner.m_20149_());
        return s;
    }

    @Test
    void whoIsModuloAndSelectedSlot() {
        // p is a plain player, so only the fields set here decide. Level 30 with
        // PlayerCurseTechnique2 84 counts as Modulo, 29.9 does not, and technique2 22 does not.
        ServerPlayer p = player("p1", 11000.5, 11000.5);
        PlayerVariables v = vars(p);
        v.PlayerCurseTechnique2 = 84;
        v.PlayerLevel = 30;
        assertTrue(isModuloPlayer(p));
        v.PlayerLevel = 29.9;
        assertFalse(isModuloPlayer(p));
        v.PlayerLevel = 30;
        v.PlayerCurseTechnique2 = 22;
        assertFalse(isModuloPlayer(p));
        // With technique 21 at level 30, selection 2111 counts as Dismantle and -2082 counts as
        // Dismantle Inversion.
        v.PlayerCurseTechnique = 21;
        v.PlayerSelectCurseTechnique = 2111;
        assertTrue(isModuloDismantleSelection(p));
        v.PlayerSelectCurseTechnique = -2082;
        assertTrue(isModuloDismantleInversionSelection(p));
        ServerPlayer rookie = player("r1", 11010.5, 11000.5);
        // The two slashes differ only in their UUID, so p's slash is Modulo-owned and the plain
        // rookie's slash is not.
        assertTrue(isModuloOwnedEntity(slash(p)));
        assertFalse(isModuloOwnedEntity(slash(rookie)));
        // The menu's Dismantle cost: the live sneak state until an update stores the cost of the use.
        assertEquals(100, getModuloDismantleCost(p));
        p.m_20260_(true);
        updateModuloDismantleCostForUse(p);
        p.m_20260_(false);
        // 300 is the sneaking cost stored by the update, and it wins over the live non-sneaking
        // state, which would give 100.
        assertEquals(300, getModuloDismantleCost(p));
    }

    @Test
    void slashClassificationAndTerrainGate() {
        ServerPlayer p = modulo("p2", 12000.5, 12000.5, 11);
        ServerPlayer rookie = player("r2", 12010.5, 12000.5);
        ProjectileSlashEntity plain = slash(rookie);
        prepareModuloDismantleSlash(plain);
        // A slash from a non-Modulo owner is accepted at the same spot twice.
        assertTrue(shouldProcessModuloDismantleTerrain(plain, 1, 2, 3));
        assertTrue(shouldProcessModuloDismantleTerrain(plain, 1, 2, 3));
        // Owner skill 105 with cnt7 1 makes the next slash rapid. It is prepared but not expanded,
        // and it still cuts terrain.
        p.getPersistentData().m_128347_("skill", 105);
        p.getPersistentData().m_128347_("cnt7", 1);
        ProjectileSlashEntity rapid = slash(p);
        prepareModuloDismantleSlash(rapid);
        assertFalse(isExpandedModuloDismantleSlash(rapid));
        assertTrue(shouldProcessModuloDismantleTerrain(rapid, 1, 2, 3));
        // Skill 0 lifts the rapid case. The bypass flag, with cnt6 2 or 5, then makes each slash
        // expanded.
        p.getPersistentData().m_128347_("skill", 0);
        ProjectileSlashEntity half = slash(p), full = slash(p);
        for (ProjectileSlashEntity s : new ProjectileSlashEntity[] {half, full}) {
            s.getPersistentData().m_128379_("jjsk_modulo_dismantle_guard_bypass", true);
            s.getPersistentData().m_128347_("cnt6", s == full ? 5 : 2);
            prepareModuloDismantleSlash(s);
            assertTrue(isExpandedModuloDismantleSlash(s));
        }
        assertTrue(shouldProcessModuloDismantleTerrain(half, 1, 2, 3));
        assertTrue(shouldProcessModuloDismantleTerrain(full, 1, 2, 3));
        // The full slash refuses 1.5, 2.5, 3.5, which lies in block 1, 2, 3 that it already
        // processed, but accepts 1, 3, 3, a new block.
        assertFalse(shouldProcessModuloDismantleTerrain(full, 1.5, 2.5, 3.5));
        assertTrue(shouldProcessModuloDismantleTerrain(full, 1, 3, 3));
    }

    @Test
    void openUsesAndModuloBuffs() {
        ServerPlayer p = modulo("p3", 13000.5, 13000.5, 12);
        ServerPlayer rookie = player("r3", 13001.5, 13000.5);
        MobEffect domain = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), dc = JujutsucraftModMobEffects.DEEP_CONCENTRATION.get();
        // The rookie is not Modulo and needs no domain. p, without a domain, is refused.
        assertTrue(tryConsumeDivineFlameOpenUse(rookie));
        assertFalse(tryConsumeDivineFlameOpenUse(p));
        p.m_7292_(new MobEffectInstance(domain, 1200, 0, false, false));
        // canUseDivineFlameOpen only checks and stays true on repeat, while tryConsume succeeds
        // once per domain.
        assertTrue(canUseDivineFlameOpen(p));
        assertTrue(canUseDivineFlameOpen(p));
        assertTrue(tryConsumeDivineFlameOpenUse(p));
        assertFalse(tryConsumeDivineFlameOpenUse(p));
        // A new domain brings a new use once the old one is gone (the hub's living tick forgets the count).
        p.m_21195_(domain);
        // The tick runs while no domain is on, and the new domain is added only after it.
        Host.tick(1);
        p.m_7292_(new MobEffectInstance(domain, 1200, 0, false, false));
        assertTrue(tryConsumeDivineFlameOpenUse(p));
        // Black Flash only extends a Deep Concentration that is there; a non-Modulo user gets none.
        extendModuloDeepConcentrationFromBlackFlash(p);
        // p has no Deep Concentration, so nothing is extended.
        assertFalse(p.m_21023_(dc));
        grantModuloDeepConcentrationFromBlackFlashSkill(rookie);
        assertFalse(rookie.m_21023_(dc));
        // Piercing Blood: only from a Modulo owner, never on the owner.
        EntityPiercingBloodEntity blood = Host.spawn("jujutsucrafts:entity_piercing_blood", 13005, 64, 13005);
        blood.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        // p is both owner and victim here, and the owner gets no debuff.
        applyModuloPiercingBloodDebuff(blood, p);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        blood.getPersistentData().m_128359_("OWNER_UUID", rookie.m_20149_());
        // With the rookie as owner, p as victim gets nothing either.
        applyModuloPiercingBloodDebuff(blood, p);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void playerInversionRules() {
        MobEffect guard = JujutsucraftModMobEffects.GUARD.get();
        ServerPlayer rookie = modulo("r4", 14010.5, 14000.5, 18);
        vars(rookie).PlayerLevel = 29;
        // At level 29 activation fails and no GUARD appears.
        assertFalse(DismantleInversionGuard.activate(rookie));
        assertFalse(rookie.m_21023_(guard));
        ServerPlayer p = modulo("p4", 14000.5, 14000.5, 18);
        vars(p).PlayerCursePower = 100;
        assertTrue(DismantleInversionGuard.activate(p));
        DismantleInversionGuard.extendAfterSuccessfulGuard(p);
        Host.tick(5);
        DismantleInversionGuard.extendAfterSuccessfulGuard(p);
        // 25 remaining shows that the second parry, 5 ticks after the first, did not renew the
        // 30-tick window. The 137 is 100 plus one 37, so activate took nothing and the second
        // parry paid nothing.
        assertEquals(25, p.m_21124_(guard).m_19557_(), 1);
        assertEquals(137, vars(p).PlayerCursePower);
        // No longer Modulo: the guard ends on the next tick, and a late parry extends nothing.
        vars(p).PlayerLevel = 29;
        Host.tick(1);
        assertFalse(p.m_21023_(guard));
        vars(p).PlayerLevel = 30;
        DismantleInversionGuard.extendAfterSuccessfulGuard(p);
        // Back at level 30, the guard is already gone, and extending without a running guard adds
        // nothing.
        assertFalse(p.m_21023_(guard));
        // A parry of a new activation does not restart the running energy reward.
        DismantleInversionGuard.activate(p);
        DismantleInversionGuard.extendAfterSuccessfulGuard(p);
        assertEquals(137, vars(p).PlayerCursePower);
    }

    @Test
    void npcParryRules() {
        ServerPlayer foe = player("f5", 15000.5, 15002.0);
        Monster npc = Host.spawn("jujutsucrafts:synoria_yuji_modulo", 15000.5, 64, 15000.5);
        tough(npc, 100);
        MobEffect guard = JujutsucraftModMobEffects.GUARD.get();
        // A zero-damage hit does not start the guard, and a magic source is not parried: it lands
        // and GUARD stays off.
        npc.m_6469_(new DamageSource("player", foe), 0.0F);
        assertTrue(npc.m_6469_(new DamageSource("magic"), 1.0F));
        assertFalse(npc.m_21023_(guard));
        // Busy: a running skill, a cursed technique, its own domain or UNSTABLE (left by the domain's end).
        npc.getPersistentData().m_128347_("skill", 105);
        assertTrue(npc.m_6469_(new DamageSource("player", foe), 1.0F));
        npc.getPersistentData().m_128347_("skill", 0);
        for (MobEffect busy : new MobEffect[] {JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(),
                JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), JujutsucraftModMobEffects.UNSTABLE.get()}) {
            // Each busy effect is applied alone, checked with a 1-damage player hit that lands,
            // and removed before the next one.
            npc.m_7292_(new MobEffectInstance(busy, 100, 0, false, false));
            assertTrue(npc.m_6469_(new DamageSource("player", foe), 1.0F), busy.toString());
            npc.m_21195_(busy);
        }
        assertFalse(npc.m_21023_(guard));
        // 100, less 1 magic, 1 during the skill and 1 for each of the three effects, leaves 95.
        assertEquals(95.0F, npc.m_21223_());
    }

    @Test
    void pathTerrainRules() {
        ServerLevel w = Host.overworld();
        ServerPlayer p = modulo("p6", 16000.5, 16000.5, 11);
        ProjectileSlashEntity s = slash(p);
        CompoundTag d = s.getPersistentData();
        // Three more blocks are made, with second arguments -1 and 50. Only the barrier block
        // joins the jujutsucraft:barrier tag on the next line.
        Block bedrock = new Block(new ResourceLocation("bedrock"), -1), obsidian = new Block(new ResourceLocation("obsidian"), 50);
        Block barrier = new Block(new ResourceLocation("jujutsucraft", "test_barrier"), -1);
        TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("jujutsucraft", "barrier")).add(barrier.id());
        Block[] row = {STONE, bedrock, barrier, STONE, obsidian, STONE};
        // The row runs along x from 16001 to 16006 at y 65, z 16002.
        for (int i = 0; i < row.length; i++) w.m_7731_(new BlockPos(16001 + i, 65, 16002), row[i].m_49966_(), 3);
        // The aim lateral moves the cut 3.5 blocks along x: x 16002..16006 with BlockRange 2.
        d.m_128347_("jjsk_modulo_dismantle_aim_lateral", 16004.0);
        // This game rule gates the cut: false leaves 16004 standing and true removes it.
        GameRules.BooleanValue griefing = w.m_6106_().m_5470_().m_46170_(GameRules.f_46132_);
        for (boolean allowed : new boolean[] {false, true}) {
            griefing.m_46246_(allowed, null);
            // Both values are written again each round because destroy leaves BlockRange at 0 even
            // when nothing is cut.
            d.m_128347_("BlockRange", 2);
            d.m_128347_("BlockDamage", 5);
            ModuloDismantlePathTerrain.destroy(w, 16000.5, 65.5, 16000.5, s);
            assertEquals(0.0, d.m_128459_("BlockRange"));
            assertEquals(allowed, air(16004, 65, 16002));
        }
        boolean[] cut = {false, false, true, true, false, true};
        // 16001 lies outside 16002..16006. Of the blocks in range, the untagged -1 block and the
        // 50 block survive, while the tagged -1 block and both stones are cut.
        for (int i = 0; i < row.length; i++) assertEquals(cut[i], air(16001 + i, 65, 16002), "x " + (16001 + i));
    }

    @Test
    void slashExpiryOnJoin() {
        ServerLevel w = Host.overworld();
        ServerPlayer p = player("p7", 17000.5, 17000.5);
        long now = w.m_46467_();
        // All three are marked expanded: late expires now, kept expires in 10 ticks, and fresh
        // carries no expiry yet.
        ProjectileSlashEntity late = slash(p), fresh = slash(p), kept = slash(p);
        for (ProjectileSlashEntity s : new ProjectileSlashEntity[] {late, fresh, kept})
            ((ModuloSlashSync) s).jjsk$setExpandedModuloSlash(true);
        late.getPersistentData().m_128356_("jjsk_modulo_slash_expires_at", now);
        kept.getPersistentData().m_128356_("jjsk_modulo_slash_expires_at", now + 10);
        // The add call refuses late and leaves it removed, while fresh gets now + 60 on joining.
        assertFalse(w.m_7967_(late));
        assertTrue(late.m_213877_());
        assertTrue(w.m_7967_(fresh));
        assertEquals(now + 60, fresh.getPersistentData().m_128454_("jjsk_modulo_slash_expires_at"));
        assertTrue(w.m_7967_(kept));
        // kept is still there after 9 ticks and gone at 10, its stored time, while fresh runs on.
        Host.tick(9);
        assertFalse(kept.m_213877_());
        Host.tick(1);
        assertTrue(kept.m_213877_());
        assertFalse(fresh.m_213877_());
    }
}
