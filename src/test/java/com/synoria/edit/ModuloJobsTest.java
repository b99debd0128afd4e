/*
 * Drives each Modulo job end to end through ModuloTestBase. A test makes players with technique 21
 * at level 30 and a chosen slot, then presses the start-technique key or calls a procedure. It
 * advances the host with Host.tick and checks slashes, effects, blocks and cursed energy. Each
 * test uses its own far-apart coordinates, and Host.clear resets the host before every test. Most
 * checks sit at exact tick counts, so changing one Host.tick argument moves a check to the other
 * side of a window, cooldown or expiry.
 */
package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Host;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.OCostProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucrafts.procedures.ItadoriProcedure;
import net.mcreator.jujutsucrafts.procedures.ItadoriSkillProcedure;
import net.minecraft.client.player.Input;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.common.ForgeHooks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J38-J47: the Modulo kit, driven through key presses, procedures and game ticks of the stand-in host. */
class ModuloJobsTest extends ModuloTestBase {

    @BeforeEach
    void clear() { Host.clear(); }

    @Test
    void J38_comboMenuAndSkillSlotsRemapped() {
        ServerPlayer p = modulo("m38", 1000.5, 1000.5, 4);
        // The harmless mistake: Itadori's technique, one level short of Modulo, keeps the original kit.
        ServerPlayer rookie = modulo("r38", 1020.5, 1000.5, 4);
        // 29 is below the level-30 threshold that ModuloRulesTest checks, so the rookie keeps
        // technique 21 but is not Modulo.
        vars(rookie).PlayerLevel = 29;
        ServerPlayer target = player("t38", 1000.5, 1002.0);
        ServerLevel w = Host.overworld();
        // ItadoriProcedure returns false for a refused slot. For Modulo, slot 5 is refused, slot 4
        // becomes Dismantle at cost 100 and slot 8 becomes Cleave, all written to the player's
        // persistent data.
        assertFalse(ItadoriProcedure.execute(w, p, 5));
        assertTrue(ItadoriProcedure.execute(w, p, 4));
        assertEquals("jujutsu.technique.dismantle1", p.getPersistentData().m_128461_("PlayerSelectCurseTechniqueName"));
        assertEquals(100, p.getPersistentData().m_128459_("PlayerSelectCurseTechniqueCost"));
        assertTrue(ItadoriProcedure.execute(w, p, 8));
        assertEquals("Cleave", p.getPersistentData().m_128461_("PlayerSelectCurseTechniqueName"));
        // The same slots on the rookie go through unchanged: slot 5 is accepted and slot 4 keeps
        // the itadori4 name.
        assertTrue(ItadoriProcedure.execute(w, rookie, 5));
        assertTrue(ItadoriProcedure.execute(w, rookie, 4));
        assertEquals("jujutsu.technique.itadori4", rookie.getPersistentData().m_128461_("PlayerSelectCurseTechniqueName"));
        // Slot 4 is Sukuna's first combo hit (a punch for 6); slot 5 is refused for Modulo only.
        assertTrue(ItadoriSkillProcedure.execute(w, 1000.5, 64, 1000.5, p, 2104));
        // The target starts at 20 and stands 1.5 blocks ahead, so 14 means exactly one 6-point
        // punch landed.
        assertEquals(14.0F, target.m_21223_(), 0.01F);
        assertFalse(ItadoriSkillProcedure.execute(w, 1000.5, 64, 1000.5, p, 2105));
        assertTrue(ItadoriSkillProcedure.execute(w, 1020.5, 64, 1000.5, rookie, 2105));
    }

    @Test
    void J39_dismantleModeCapturedAtKeyPress() {
        // Slot 11 is the Dismantle slot, the one ModuloRulesTest reads as selection 2111. The
        // players stand 30 blocks apart so slashesOf can tell their slashes apart by owner.
        ServerPlayer charged = modulo("c39", 2000.5, 2000.5, 11);
        ServerPlayer rapid = modulo("r39", 2030.5, 2000.5, 11);
        // The sneak state at the key press picks the mode (sneaking: one charged slash); the overlay follows the live state.
        charged.m_20260_(true);
        press(charged);
        // Each player's sneak state is flipped right after its press, so the later checks prove
        // the mode was stored at the press rather than read live.
        charged.m_20260_(false);
        press(rapid);
        rapid.m_20260_(true);
        // The costs are swapped against the modes. The charged player now stands, so its overlay
        // shows the 100 of a rapid use, while the rapid player now sneaks and shows 300.
        assertTrue(OCostProcedure.execute(charged).endsWith(": 100"));
        assertTrue(OCostProcedure.execute(rapid).endsWith(": 300"));
        // After twelve ticks there is one charged slash carrying cnt6 5 and a burst of three rapid
        // slashes, each with cnt6 0.
        Host.tick(12);
        List<ProjectileSlashEntity> c = slashesOf(charged), r = slashesOf(rapid);
        assertEquals(1, c.size());
        assertEquals(5.0, c.get(0).getPersistentData().m_128459_("cnt6"));
        assertEquals(3, r.size());
        assertEquals(0.0, r.get(0).getPersistentData().m_128459_("cnt6"));
        Host.tick(13);
        // By tick 25 only the charged use has put its player on COOLDOWN_TIME.
        assertTrue(charged.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()));
        assertFalse(rapid.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()));
        vars(rapid).PlayerSelectCurseTechnique = 18;
        assertTrue(OCostProcedure.execute(rapid).endsWith(": 500"));
    }

    @Test
    void J40_expandedDismantleSlash() {
        ServerPlayer p = modulo("m40", 3000.5, 3000.5, 11);
        ServerPlayer guard = player("g40", 3000.5, 3004.5);
        // The guard faces back toward p and holds GUARD for 200 ticks, so any damage by tick 5 has
        // passed the guard.
        guard.m_146922_(180.0F);
        guard.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.GUARD.get(), 200, 0, false, false));
        // A stone wall 12 blocks wide and 4 high lies across the slash's path at z 3010.
        for (int x = 2995; x <= 3006; x++)
            for (int y = 63; y <= 66; y++) stone(x, y, 3010);
        p.m_20260_(true);
        press(p);
        Host.tick(5);
        ProjectileSlashEntity slash = slashesOf(p).get(0);
        long born = Host.overworld().m_46467_();
        assertTrue(((ModuloSlashSync) slash).jjsk$isExpandedModuloSlash());
        assertEquals("idle", slash.getPersistentData().m_128461_("animation"));
        // The guard is damaged despite GUARD. ModuloRulesTest marks such charged slashes with
        // jjsk_modulo_dismantle_guard_bypass.
        assertTrue(guard.m_21223_() < guard.m_21233_());
        Host.tick(8);
        assertTrue(slash.f_19794_);
        // Cut along the path, 4 blocks either side of the aim (beyond a plain 3.5-block cut).
        for (int x : new int[] {2996, 3000, 3004}) assertTrue(air(x, 64, 3010), "x " + x);
        // x 2995 lies just past the reach on the left, so its stone remains and marks the edge of
        // the cut.
        assertFalse(air(2995, 64, 3010));
        // One tick separates present and removed: the slash is still there at born + 59 and gone
        // at born + 60.
        Host.tick((int) (born + 59 - Host.overworld().m_46467_()));
        assertFalse(slash.m_213877_());
        Host.tick(1);
        assertTrue(slash.m_213877_());
        // A rapid (not full-charge) Modulo slash keeps the upstream terrain cut.
        ServerPlayer rapid = modulo("r40", 3100.5, 3000.5, 11);
        // The column at x 3100 stands straight ahead of the rapid caster, who is not sneaking, so
        // the press fires the rapid mode.
        for (int y = 63; y <= 66; y++) stone(3100, y, 3010);
        press(rapid);
        Host.tick(20);
        assertTrue(air(3100, 65, 3010));
    }

    @Test
    void J41_dismantleInversionParry() {
        ServerPlayer p = modulo("m41", 4000.5, 4000.5, 18);
        ServerPlayer foe = player("f41", 4000.5, 4002.0);
        press(p);
        Host.tick(1);
        double paid = vars(p).PlayerCursePower;
        // While the window is open the client locks the movement input and zooms in.
        Input input = new Input();
        // Both input fields start non-zero so the hook's clearing of each one is visible.
        input.f_108568_ = true;
        input.f_108567_ = 1.0F;
        ForgeHooks.onMovementInput(p, input);
        assertEquals(0.0F, input.f_108567_);
        assertFalse(input.f_108568_);
        // While the window is open, a base of 70 comes back as 28, which is 0.4 of it.
        assertEquals(28.0, ForgeHooks.getFieldOfView(70.0, 1.0, true), 1e-6);
        Host.tick(5);
        hit(foe, p); // parried: no damage, 30 more ticks, 37 energy now and every 20 ticks
        assertEquals(20.0F, p.m_21223_());
        assertEquals(paid + 37, vars(p).PlayerCursePower);
        assertTrue(p.m_21023_(JujutsucraftModMobEffects.DEEP_CONCENTRATION.get()));
        // Twenty ticks later the guard still holds because the parry extended it, and the second
        // payment brings energy to paid + 74.
        Host.tick(20);
        assertTrue(p.m_21023_(JujutsucraftModMobEffects.GUARD.get()));
        assertEquals(paid + 74, vars(p).PlayerCursePower);
        Host.tick(15); // past the 40-tick cap
        assertFalse(p.m_21023_(JujutsucraftModMobEffects.GUARD.get()));
        // With the guard gone, the field of view returns to the base 70.
        assertEquals(70.0, ForgeHooks.getFieldOfView(70.0, 1.0, true), 1e-6);
        hit(foe, p);
        // Unguarded, the 6 damage set by hit takes p from 20 to 14.
        assertEquals(14.0F, p.m_21223_());
    }

    @Test
    void J42_moduloNpcParry() {
        ServerPlayer foe = player("f42", 5000.5, 5002.0);
        Monster npc = Host.spawn("jujutsucrafts:synoria_yuji_modulo", 5000.5, 64, 5000.5);
        tough(npc, 100);
        float max = 100;
        // The maximum becomes 100 and the NPC is left at 60, so the parry heal of 30 can be read
        // exactly.
        npc.m_21153_(max - 40);
        // The first hit starts the guard: parried, extended to 30 ticks, healed 30; then 300 ticks of cooldown.
        assertFalse(npc.m_6469_(new DamageSource("player", foe), 8.0F));
        // 60 plus the 30 heal gives 90, which is max - 10, so none of the 8 damage landed.
        assertEquals(max - 10, npc.m_21223_());
        assertTrue(npc.m_21023_(JujutsucraftModMobEffects.GUARD.get()));
        // Tick 20 falls within the 30-tick guard, so the second hit is parried too.
        Host.tick(20);
        assertFalse(npc.m_6469_(new DamageSource("player", foe), 8.0F));
        Host.tick(20);
        // At tick 40 the guard has ended and the hit lands: 90 - 8 = 82, which is max - 18.
        assertTrue(npc.m_6469_(new DamageSource("player", foe), 8.0F));
        assertEquals(max - 18, npc.m_21223_());
        // 260 more ticks make 300 since the first hit, which ends the cooldown, so the next hit
        // starts a new parry.
        Host.tick(260);
        assertFalse(npc.m_6469_(new DamageSource("player", foe), 8.0F));
    }

    @Test
    void J43_divineFlameOpenNeedsOwnDomain() {
        ServerPlayer p = modulo("m43", 6000.5, 6000.5, 12);
        ServerPlayer rookie = modulo("r43", 6030.5, 6000.5, 12);
        vars(rookie).PlayerLevel = 29;
        for (int y = 64; y <= 66; y++) { stone(6000, y, 6006); stone(6030, y, 6006); }
        press(p); // no own domain: refused before any cost
        Host.tick(1);
        // 499 is the start value, and regeneration adds nothing below 500, so an unchanged value
        // proves no cost was taken.
        assertEquals(499, vars(p).PlayerCursePower);
        assertTrue(p.messages.stream().anyMatch(m -> m.getString().startsWith("Divine Flame: Open needs")));
        p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 1200, 0, false, false));
        press(p);
        Host.tick(2);
        double after = vars(p).PlayerCursePower;
        assertTrue(after < 499);
        // With DOMAIN_EXPANSION on, the press is paid for, yet the block at y 65 stays because a
        // Modulo caster's flame leaves terrain alone.
        assertFalse(air(6000, 65, 6006));
        Host.tick(25);
        press(p); // the domain's one use is spent
        Host.tick(2);
        assertEquals(after, vars(p).PlayerCursePower);
        press(rookie); // a non-Modulo caster's flame burns the terrain
        Host.tick(2);
        // The rookie has no domain, yet its flame runs and burns the block at x 6030. Both the
        // own-domain rule and the terrain exemption apply only to Modulo players.
        assertTrue(air(6030, 65, 6006));
    }

    @Test
    void J44_domainOpenOrClosedBySneak() {
        ServerPlayer closed = modulo("c44", 7000.5, 7000.5, 20);
        ServerPlayer open = modulo("o44", 7100.5, 7000.5, 20);
        // The domain key; the sneak state on the first build tick decides: sneaking keeps the domain closed (amplifier 0).
        closed.m_20260_(true);
        for (ServerPlayer p : List.of(closed, open)) {
            vars(p).PlayerCursePower = vars(p).PlayerCursePowerMAX = 1000;
            press(p);
        }
        Host.tick(1);
        closed.m_20260_(false);
        // The sneak states are swapped one tick in. At tick 20 the amplifiers still follow the
        // first-tick states: 0 for closed and 1 for open.
        open.m_20260_(true);
        Host.tick(19);
        assertEquals(0, closed.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()).m_19564_());
        assertEquals(1, open.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()).m_19564_());
    }

    @Test
    void J45_blackFlashDeepConcentration() {
        ServerPlayer p = modulo("m45", 8000.5, 8000.5, 2);
        ServerPlayer target = player("t45", 8000.5, 8002.5);
        tough(target, 200);
        MobEffect dc = JujutsucraftModMobEffects.DEEP_CONCENTRATION.get();
        press(p); // a landed Black Flash grants 200 ticks, the next one adds 200
        Host.tick(1);
        assertTrue(target.m_21223_() < 200);
        assertEquals(200, p.m_21124_(dc).m_19557_(), 1);
        // After 30 ticks about 170 of the first 200 remain, and adding 200 gives the 370 checked
        // below, within 2.
        Host.tick(30);
        press(p);
        Host.tick(1);
        assertEquals(370, p.m_21124_(dc).m_19557_(), 2);
        // Deep Concentration from elsewhere (150 ticks left from a parry) is extended the same way
        ServerPlayer q = modulo("n45", 8010.5, 8000.5, 2);
        tough(player("u45", 8010.5, 8002.5), 200);
        q.m_7292_(new MobEffectInstance(dc, 150, 0, true, true));
        press(q);
        Host.tick(1);
        // The 150 already present plus 200 gives 350.
        assertEquals(350, q.m_21124_(dc).m_19557_(), 2);
    }

    @Test
    void J46_piercingBloodDebuff() {
        ServerPlayer p = modulo("m46", 9000.5, 9000.5, 0);
        ServerPlayer target = player("t46", 9001.5, 9000.5);
        // The blood spawns at x 9001.0, between p at 9000.5 and the target at 9001.5, so both lie
        // inside its Range of 4.
        Entity blood = Host.spawn("jujutsucrafts:entity_piercing_blood", 9001.0, 64.5, 9000.5);
        blood.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        blood.getPersistentData().m_128347_("Damage", 2);
        blood.getPersistentData().m_128347_("Range", 4);
        blood.getPersistentData().m_128347_("effect", 11);
        Host.tick(1);
        assertEquals(1, target.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, target.m_21124_(MobEffects.f_19613_).m_19564_());
        // The owner is just as close as the target, yet it gets no MobEffects.f_19597_.
        assertFalse(p.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void J47_soulShrineThroughInfinity() {
        ServerPlayer p = modulo("m47", 9500.5, 9500.5, 7);
        ServerPlayer gojo = player("g47", 9500.5, 9508.5);
        tough(gojo, 100);
        gojo.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), -1, 0, false, false));
        press(p); // Soul Shrine hits for 20 and Infinity is given back
        Host.tick(1);
        // 100 less the 20 of Soul Shrine is 80, and INFINITY_EFFECT is still on afterwards.
        assertEquals(80.0F, gojo.m_21223_());
        assertTrue(gojo.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()));
    }

    /**
     * RangeAttackProcedure reads Damage and Range from the attacker's persistent data, so both are
     * written first. The point it is given is the target's coordinates raised by 0.9, well inside
     * the 3-block range.
     */
    private static void hit(ServerPlayer attacker, LivingEntity target) {
        attacker.getPersistentData().m_128347_("Damage", 6);
        attacker.getPersistentData().m_128347_("Range", 3);
        RangeAttackProcedure.execute(attacker.m_9236_(), target.m_20185_(), target.m_20186_() + 0.9, target.m_20189_(), attacker);
    }
}
