/*
 * Checks edge cases of the mod's domain rules. Each test spawns entities through Host, sets
 * persistent-data keys and effects, calls the rule classes directly or runs ticks, then asserts
 * the resulting flags, effects, positions and marker states. The @BeforeEach clear gives every
 * test an empty world. withDomain and marker build the shared setup: a caster with
 * DOMAIN_EXPANSION and a recorded domain centre, and a domain marker entity at that same x. broken
 * reads a marker's Break flag.
 */
package com.synoria.edit;

import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.entity.DomainExpansionEntityEntity;
import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.JogoEntity;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Branches of the domain rules the jobs J34..J37 rest on. */
class DomainRulesTest {
    /**
     * Keys the tests read from persistent data: ARMED is the boolean for the Unlimited Void
     * timeout, and GRACE holds the victory grace ticks left, read as a number.
     */
    static final String ARMED = "jjsk_gojo_unlimited_void_timeout_armed", GRACE = "jjsk_domain_victory_grace_ticks";

    /**
     * Host.clear removes every entity and player and drops the client's local player, booting the
     * game first if needed.
     */
    @BeforeEach
    void clear() { Host.clear(); }

    /**
     * Spawns type id at (x, 64, 0) and writes that same point under x_pos_doma, y_pos_doma and
     * z_pos_doma. It then gives the entity DOMAIN_EXPANSION for 1200 ticks at the given amplifier,
     * with the ambient and visible flags false. The tests pass amplifier 0 for closed barriers and
     * 1 for the open domain.
     */
    static <T extends LivingEntity> T withDomain(String id, double x, int amplifier) {
        T e = Host.spawn(id, x, 64, 0);
        e.getPersistentData().m_128347_("x_pos_doma", x);
        e.getPersistentData().m_128347_("y_pos_doma", 64);
        e.getPersistentData().m_128347_("z_pos_doma", 0);
        e.m_7292_(new MobEffectInstance(DOMAIN_EXPANSION.get(), 1200, amplifier, false, false));
        return e;
    }

    /**
     * Placed at the caster's x, so the marker sits on that caster's recorded centre.
     */
    static DomainExpansionEntityEntity marker(double x) { return Host.spawn("jujutsucraft:domain_expansion_entity", x, 64, 0); }

    static boolean broken(DomainExpansionEntityEntity m) { return m.getPersistentData().m_128471_("Break"); }

    @Test
    void techniqueLockNeverHoldsAnUnsupportedMob() {
        // The Jogo gets both a recorded domain end and an active UNSTABLE effect, yet must not be
        // blocked: the lock is expected not to hold this type.
        JogoEntity jogo = Host.spawn("jujutsucraft:jogo", 2010, 64, 0);
        NpcDomainTechniqueLock.markDomainEnded(jogo);
        jogo.m_7292_(new MobEffectInstance(UNSTABLE.get(), 20));
        assertFalse(NpcDomainTechniqueLock.isBlocked(jogo));
    }

    @Test
    void unlimitedVoidTimerArmsOnlyForGojoHittingOthersAndDisarmsWhenTheDomainChanges() {
        JogoEntity victim = Host.spawn("jujutsucraft:jogo", 2100, 64, 0);
        GojoSatoruEntity gojo = withDomain("jujutsucraft:gojo_satoru", 2103, 0);
        JogoEntity notGojo = withDomain("jujutsucraft:jogo", 2106, 0);
        ServerPlayer player = Host.addPlayer("SecondSlotGojo", 2109, 64, 0);
        player.m_7292_(new MobEffectInstance(DOMAIN_EXPANSION.get(), 1200, 0, false, false));
        // Setting PlayerCurseTechnique2 to 2 must make this player count as Gojo even though the
        // technique is in the second slot.
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).PlayerCurseTechnique2 = 2;
        // Every candidate starts with skill_domain 2; Gojo's is then set to 1, so among the three
        // only the player should arm.
        for (LivingEntity e : new LivingEntity[] {gojo, notGojo, player}) e.getPersistentData().m_128347_("skill_domain", 2);
        gojo.getPersistentData().m_128347_("skill_domain", 1); // another domain than Unlimited Void
        // Each candidate hits the domain-less victim once, then Gojo hits itself.
        for (LivingEntity e : new LivingEntity[] {gojo, notGojo, player}) victim.m_6469_(new DamageSource(e, e), 1.0F);
        gojo.m_6469_(new DamageSource(gojo, gojo), 1.0F);
        // Only the player arms: Gojo has the wrong domain id and the Jogo is not Gojo.
        assertFalse(gojo.getPersistentData().m_128471_(ARMED));
        assertFalse(notGojo.getPersistentData().m_128471_(ARMED));
        assertTrue(player.getPersistentData().m_128471_(ARMED));
        // Even with the matching domain id, a self-hit must leave Gojo unarmed.
        gojo.getPersistentData().m_128347_("skill_domain", 2);
        gojo.m_6469_(new DamageSource(gojo, gojo), 1.0F); // hitting itself does not count
        assertFalse(gojo.getPersistentData().m_128471_(ARMED));
        // One tick after the player's skill_domain changes, ARMED must be cleared while
        // DOMAIN_EXPANSION stays.
        player.getPersistentData().m_128347_("skill_domain", 1); // the domain changed: disarmed, effect kept
        Host.tick(1);
        assertFalse(player.getPersistentData().m_128471_(ARMED));
        assertTrue(player.m_21023_(DOMAIN_EXPANSION.get()));
    }

    @Test
    void defeatedBarrierCleanupSparesSharedAndWinnersBarriersAndOpenDomains() {
        // The loser's centre is 0.3 blocks from the winner's, so the two casters share one
        // barrier. The cleanup must set the winner's Failed flag instead of breaking the shared
        // marker.
        GojoSatoruEntity winner = withDomain("jujutsucraft:gojo_satoru", 2200, 0);
        JogoEntity shared = withDomain("jujutsucraft:jogo", 2200.3, 0);
        DomainExpansionEntityEntity sharedMarker = marker(2200.3);
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(shared, winner, shared.m_21124_(DOMAIN_EXPANSION.get()));
        assertTrue(winner.getPersistentData().m_128471_("Failed")); // one barrier for both: the winner failed
        assertFalse(broken(sharedMarker));
        // With Failed cleared and Cover set on the winner, the same call must leave Failed unset.
        winner.getPersistentData().m_128379_("Failed", false);
        winner.getPersistentData().m_128379_("Cover", true);
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(shared, winner, shared.m_21124_(DOMAIN_EXPANSION.get()));
        assertFalse(winner.getPersistentData().m_128471_("Failed"));

        JogoEntity near = withDomain("jujutsucraft:jogo", 2201.5, 0); // its marker is within 2 blocks of the winner's centre
        DomainExpansionEntityEntity nearMarker = marker(2201.5);
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(near, winner, near.m_21124_(DOMAIN_EXPANSION.get()));
        assertFalse(broken(nearMarker));

        // Amplifier 1 marks an open domain: its marker, 30 blocks from the winner, must stay
        // intact.
        JogoEntity open = withDomain("jujutsucraft:jogo", 2230, 1);
        DomainExpansionEntityEntity openMarker = marker(2230);
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(open, winner, open.m_21124_(DOMAIN_EXPANSION.get()));
        assertFalse(broken(openMarker));

        // Both Jogos are 30 blocks or more from each other and from the Gojo.
        JogoEntity plain = withDomain("jujutsucraft:jogo", 2260, 0), otherPlain = withDomain("jujutsucraft:jogo", 2290, 0);
        DomainExpansionEntityEntity plainMarker = marker(2260);
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(plain, otherPlain, plain.m_21124_(DOMAIN_EXPANSION.get()));
        assertFalse(broken(plainMarker)); // neither side is a protected NPC
        // With the Gojo as winner, the plain closed barrier is the one case here where the marker
        // gets broken.
        DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(plain, winner, plain.m_21124_(DOMAIN_EXPANSION.get()));
        assertTrue(broken(plainMarker));
    }

    @Test
    void victoryGraceLasts200TicksOnlyForProtectedNpcsWithADomain() {
        // gojo keeps its domain, loses drops DOMAIN_EXPANSION before the ticks run, and jogo is
        // not a protected NPC.
        GojoSatoruEntity gojo = withDomain("jujutsucraft:gojo_satoru", 2300, 0);
        GojoSatoruEntity loses = withDomain("jujutsucraft:gojo_satoru", 2330, 0);
        JogoEntity jogo = withDomain("jujutsucraft:jogo", 2360, 0);
        for (LivingEntity e : new LivingEntity[] {gojo, loses, jogo}) DomainVictoryGrace.activate(e);
        // activate must give jogo no grace at all, checked right away.
        assertEquals(0.0, jogo.getPersistentData().m_128459_(GRACE));
        // Removing the effect leaves loses with no grace once the 200 ticks have run.
        loses.m_21195_(DOMAIN_EXPANSION.get());
        Host.tick(200);
        assertEquals(0.0, loses.getPersistentData().m_128459_(GRACE));
        // While a grace lasts, cnt_domain_cancel is held at 0 (see J35). A value of 3 that
        // survives the tick after tick 200 shows gojo's grace has ended.
        gojo.getPersistentData().m_128347_("cnt_domain_cancel", 3);
        Host.tick(1);
        assertEquals(3.0, gojo.getPersistentData().m_128459_("cnt_domain_cancel")); // grace over
    }

    @Test
    void barrierContainmentMovesPlayersBackAndLetsOthersThrough() {
        // Walls at x 2401 cover z -2..2 and z 18..22; the free Jogo at z 40.5 is outside both.
        GojoDomainJobsTest.barrierWall(2401, 0);
        GojoDomainJobsTest.barrierWall(2401, 20);
        ServerPlayer player = Host.addPlayer("Knocked", 2400.5, 64, 0.5);
        JogoEntity ghost = Host.spawn("jujutsucraft:jogo", 2400.5, 64, 20.5);
        ghost.f_19794_ = true; // no-physics entities pass barriers
        JogoEntity free = Host.spawn("jujutsucraft:jogo", 2400.5, 64, 40.5); // no barrier in its way
        Host.tick(1);
        // A speed of 3 blocks per tick along +x would carry each entity from 2400.5 to 2403.5,
        // past the wall, in one step.
        for (LivingEntity e : new LivingEntity[] {player, ghost, free}) e.m_20256_(new Vec3(3.0, 0.0, 0.0));
        Host.tick(2);
        // The player is put back on its start point with zero motion, while the no-physics Jogo
        // and the free Jogo end beyond x 2403.
        assertEquals(new Vec3(2400.5, 64, 0.5), player.m_20182_());
        assertEquals(Vec3.f_82478_, player.m_20184_());
        assertTrue(ghost.m_20185_() > 2403.0);
        assertTrue(free.m_20185_() > 2403.0);
    }
}
