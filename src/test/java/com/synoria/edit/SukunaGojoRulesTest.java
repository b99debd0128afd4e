/*
 * Drives the Sukuna and Gojo NPC rule classes through their entity tag keys and checks the
 * outcomes. The first three tests call the rules directly, while the timeout test runs whole game
 * ticks. The booted host world is shared by every test, so clear() empties it first, and each test
 * spawns at its own far-apart coordinates. Helpers come from SukunaGojoJobsTest through the static
 * import, and open() builds the in-domain, low-health Sukuna setup that the post-domain tests
 * reuse.
 */
package com.synoria.edit;

import static com.synoria.edit.SukunaGojoJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rules behind J21-J28: ForcedDomainRules, OpenCastContinuity, SukunaPostDomainOpen and the timeout branches. */
class SukunaGojoRulesTest {
    @BeforeEach
    void clear() {
        // The host boots once and keeps its entities and local player, so without this a test
        // would see earlier spawns.
        Host.clear();
    }

    @Test
    void forcedDomainRefusedWhileLockedForNpcsOnly() {
        Mob gojo = Host.spawn("jujutsucraft:gojo_satoru", 11000, 64, 11000);
        assertTrue(ForcedDomainRules.canStart(gojo));
        // A pending lock alone makes an NPC refuse to start.
        nbt(gojo).m_128379_("jjsk_domain_technique_lock_pending", true);
        assertFalse(ForcedDomainRules.canStart(gojo), "post-domain lock holds");
        assertTrue(nbt(gojo).m_128471_("jjsk_domain_technique_lock_pending"), "the check does not move the lock");
        // Setting the unstable-seen flag beside the pending lock lifts the refusal while the
        // pending flag stays set.
        nbt(gojo).m_128379_("jjsk_domain_technique_lock_unstable_seen", true);
        assertTrue(ForcedDomainRules.canStart(gojo), "unstable came and went");
        ServerPlayer player = Host.addPlayer("r1", 11010, 64, 11000);
        // The same lock on a player changes nothing.
        nbt(player).m_128379_("jjsk_domain_technique_lock_pending", true);
        assertTrue(ForcedDomainRules.canStart(player), "the lock is for NPCs only");
    }

    @Test
    void openCastCommitsOnlyInDomainAndEndsWithTheSkill() {
        Mob sukuna = Host.spawn("jujutsucraft:sukuna_perfect", 12000, 64, 12000);
        nbt(sukuna).m_128347_("skill", 107);
        // The first begin runs with no domain, so nothing commits; the second runs after domainUp
        // and commits.
        OpenCastContinuity.begin(sukuna);
        assertFalse(OpenCastContinuity.isCommittedCast(sukuna), "no commit without a domain");
        domainUp(sukuna);
        OpenCastContinuity.begin(sukuna);
        assertTrue(OpenCastContinuity.isCommittedCast(sukuna));
        sukuna.m_21195_(SukunaGojoJobsTest.DOMAIN);
        OpenCastContinuity.tick(sukuna);
        assertTrue(OpenCastContinuity.isCommittedCast(sukuna), "losing the domain keeps the commit");
        // Changing the skill makes isCommittedCast false at once, even before any tick.
        nbt(sukuna).m_128347_("skill", 105);
        assertFalse(OpenCastContinuity.isCommittedCast(sukuna), "a stale flag is not a cast");
        // This tick, taken while the skill differs, clears the commit, so setting the skill back
        // does not restore it.
        OpenCastContinuity.tick(sukuna);
        nbt(sukuna).m_128347_("skill", 107);
        assertFalse(OpenCastContinuity.isCommittedCast(sukuna), "the switch dropped the commit");

        ServerPlayer player = Host.addPlayer("r2", 12010, 64, 12000);
        nbt(player).m_128347_("skill", 107);
        domainUp(player);
        OpenCastContinuity.begin(player);
        assertFalse(OpenCastContinuity.isCommittedCast(player), "players are not committed");
    }

    @Test
    void postDomainOpenSparesJogoAndRespectsInfinityAndUseLimit() {
        LivingEntity jogo = Host.spawn("jujutsucraft:jogo", 13000, 64, 13020);
        // Jogo stands 20 blocks away on z, and the AI's pick is kept as the chosen skill.
        Mob vsJogo = open(Host.spawn("jujutsucraft:sukuna", 13000, 64, 13000), jogo, 107);
        SukunaPostDomainOpen.finishAiTick(Host.overworld(), vsJogo, 0);
        assertEquals(107.0, nbt(vsJogo).m_128459_("skill"), "the stock Open against Jogo stands");
        assertEquals(0, nbt(vsJogo).m_128451_("jjsk_sukuna_open_uses"), "and costs no use");

        ServerPlayer infinity = target("r3", 13100, 13020);
        infinity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), -1, 0));
        // Here the AI chose 0; finishAiTick leaves the skill at 0 but records one charge.
        Mob vsInfinity = open(Host.spawn("jujutsucraft:sukuna_perfect", 13100, 64, 13000), infinity, 0);
        SukunaPostDomainOpen.finishAiTick(Host.overworld(), vsInfinity, 0);
        assertEquals(0.0, nbt(vsInfinity).m_128459_("skill"), "no Open against Infinity");
        assertEquals(1, nbt(vsInfinity).m_128451_("jjsk_sukuna_open_charges"));
        vsInfinity.m_21195_(SukunaGojoJobsTest.DOMAIN);
        SukunaPostDomainOpen.finishAiTick(Host.overworld(), vsInfinity, 0);
        assertEquals(0, nbt(vsInfinity).m_128451_("jjsk_sukuna_open_charges"), "domain end drops the charge");

        Mob spent = open(Host.spawn("jujutsucraft:sukuna_perfect", 13200, 64, 13000), target("r4", 13200, 13020), 0);
        // Two uses are already recorded, so finishAiTick neither grants a charge nor changes the
        // skill.
        nbt(spent).m_128405_("jjsk_sukuna_open_uses", 2);
        SukunaPostDomainOpen.finishAiTick(Host.overworld(), spent, 0);
        assertEquals(0, nbt(spent).m_128451_("jjsk_sukuna_open_charges"), "no charge after two uses");
        assertEquals(0.0, nbt(spent).m_128459_("skill"));
    }

    /** A Sukuna at 20% health inside a fresh domain, fighting target, with the skill the AI just chose. */
    static Mob open(Mob sukuna, LivingEntity target, double chosenSkill) {
        sukuna.m_6710_(target);
        // The health is set to a fifth of the maximum, so a maximum of 100 gives 20.
        sukuna.m_21153_(sukuna.m_21233_() * 0.2F);
        domainUp(sukuna);
        // The skill is written last, after domainUp, and is what finishAiTick sees.
        nbt(sukuna).m_128347_("skill", chosenSkill);
        return sukuna;
    }

    @Test
    void sukunaTimeoutOnlyInPerfectModeWaitsWhileBlockedAndRetries() {
        ServerPlayer p = target("r5", 14000, 14000);
        SukunaFushiguroEntity fushiguro = (SukunaFushiguroEntity) npc("jujutsucraft:sukuna_fushiguro", 14000, 14010, p);
        // The counter is 1499 before perfect mode is turned on, and the tick leaves it unchanged.
        nbt(fushiguro).m_128347_("cnt_no_resolve_perfect", 1499);
        Host.tick(1);
        assertNotEquals(120.0, nbt(fushiguro).m_128459_("skill"), "not timed before perfect mode");
        assertEquals(1499.0, nbt(fushiguro).m_128459_("cnt_no_resolve_perfect"));

        fushiguro.m_20088_().m_135381_(SukunaFushiguroEntity.DATA_perfect_mode, true);
        // Unstable lasts 3 ticks, so it covers the next two ticks.
        fushiguro.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.UNSTABLE.get(), 3, 0));
        // The counter goes from 1499 to 1500, when the timeout is due, and then to 1501 while it
        // is still held back.
        Host.tick(2);
        assertNotEquals(120.0, nbt(fushiguro).m_128459_("skill"), "a due timeout waits while unstable");
        assertEquals(1501.0, nbt(fushiguro).m_128459_("cnt_no_resolve_perfect"));
        // On the third tick the timeout fires and the counter drops to 1450. That leaves it 50
        // below 1500, which matches the retry 50 ticks later.
        Host.tick(1);
        assertEquals(120.0, nbt(fushiguro).m_128459_("skill"), "and fires on the first free tick");
        assertEquals(1450.0, nbt(fushiguro).m_128459_("cnt_no_resolve_perfect"));

        // Resetting the skill and cnt7 imitates a cast broken off. The retry does not come after
        // 49 ticks and does come on the 50th.
        nbt(fushiguro).m_128347_("skill", 0); // the cast is broken off before the barrier stands
        nbt(fushiguro).m_128347_("cnt7", 0);
        Host.tick(49);
        assertNotEquals(120.0, nbt(fushiguro).m_128459_("skill"));
        Host.tick(1);
        assertEquals(120.0, nbt(fushiguro).m_128459_("skill"), "retried 50 ticks later");
    }
}
