/*
 * Tests for the Sukuna and Gojo NPC jobs: forced domains on timeout or low health, the timing and
 * charges of Open (skill 107), how a committed Open survives stun and domain end, domain
 * amplification against Infinity, who sees shrine slash particles, a client particle's lifetime
 * and render type, and Gojo's chance of Purple. Each case builds a player with large health
 * through target(), spawns NPCs aimed at it through npc(), and writes the persistent NBT keys and
 * effects the AI procedures read. It then advances Host ticks, or calls a procedure directly, and
 * reads those keys back. domainUp writes the keys a standing domain leaves, so an NPC counts as
 * inside its own domain without casting one.
 */
package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.synoria.edit.client.SukunaSlashParticleRenderTypes;

import host.Host;
import net.mcreator.jjhb.procedures.DomainpowerProcedure;
import net.mcreator.jjhb.procedures.SukunafugaProcedure;
import net.mcreator.jujutsucraft.client.particle.ParticleSlashLargeParticle;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J21-J29: Sukuna and Gojo NPC jobs, driven through the stand-in host. */
class SukunaGojoJobsTest {
    /**
     * One shared handle on the domain-expansion effect, used to raise domains, to check that a
     * forced domain stands and to end one.
     */
    static final MobEffect DOMAIN = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();

    @BeforeEach
    void clear() {
        Host.clear();
    }

    /** A player target that survives a long fight. */
    static ServerPlayer target(String name, double x, double z) {
        // The maximum-health attribute is raised before health is set; otherwise the 5000 would be
        // capped at the old maximum.
        ServerPlayer p = Host.addPlayer(name, x, 64, z);
        p.m_21051_(Attributes.f_22276_).m_22100_(5000);
        p.m_21153_(5000);
        return p;
    }

    static Mob npc(String id, double x, double z, LivingEntity target) {
        Mob mob = Host.spawn(id, x, 64, z);
        // Setting the target up front lets the AI procedures act against this player from the
        // first tick.
        mob.m_6710_(target);
        return mob;
    }

    static CompoundTag nbt(Entity e) {
        return e.getPersistentData();
    }

    /** A domain that stands, as DomainExpansionCreateBarrierProcedure leaves it. */
    static void domainUp(LivingEntity e) {
        nbt(e).m_128347_("x_pos_doma", e.m_20185_());
        nbt(e).m_128347_("y_pos_doma", e.m_20186_() + 1);
        nbt(e).m_128347_("z_pos_doma", e.m_20189_());
        nbt(e).m_128347_("skill_domain", 1);
        // The effect lasts 1200 ticks, longer than any wait in these tests, so the domain holds
        // until a test removes it.
        e.m_7292_(new MobEffectInstance(DOMAIN, 1200, 0, false, false));
    }

    @Test
    void J21_sukunaForcedDomainAndNoRecastWhileBusy() {
        ServerPlayer p = target("t21", 1000, 1000);
        Mob perfect = npc("jujutsucraft:sukuna_perfect", 1000, 1010, p);
        // One below the 1500 timeout, so a single tick reaches it.
        nbt(perfect).m_128347_("cnt_no_resolve_perfect", 1499);
        Mob low = npc("jujutsucraft:sukuna", 1010, 1000, p);
        low.m_21153_(150); // 37.5%: the mod's 40% line, above the stock 30%
        Host.tick(1);
        assertEquals(120.0, nbt(perfect).m_128459_("skill"), "timeout at 1500 forces the domain");
        // Forcing the domain winds the counter back to 1450 rather than to 0; J28 shows it reaches
        // 0 only once the domain stands.
        assertEquals(1450.0, nbt(perfect).m_128459_("cnt_no_resolve_perfect"));
        assertEquals(120.0, nbt(low).m_128459_("skill"), "low health forces the domain");
        Host.tick(20);
        assertTrue(perfect.m_21023_(DOMAIN), "the forced domain stands");

        // Busy (skill_domain set): the stock confirm answering the target's domain is refused.
        Mob busy = npc("jujutsucraft:sukuna", 990, 1000, p);
        nbt(busy).m_128347_("skill_domain", 1);
        // A target with its own domain is what the stock logic answers with a domain. Because
        // skill_domain is already set, this Sukuna must not switch to 120.
        p.m_7292_(new MobEffectInstance(DOMAIN, 1200, 0, false, false));
        Host.tick(1);
        assertNotEquals(120.0, nbt(busy).m_128459_("skill"));
    }

    @Test
    void J22_sukunaOpenAfterDomain() {
        ServerPlayer p = target("t22", 2000, 2000);
        Mob outside = npc("jujutsucraft:sukuna_perfect", 2000, 2012, p);
        // Skill 107 is set with no domain around, so the check cancels it.
        nbt(outside).m_128347_("skill", 107);
        Mob emergency = npc("jujutsucraft:sukuna_perfect", 2012, 2000, p);
        emergency.m_21153_(100); // 20%
        domainUp(emergency);
        // Ordinary Open needs 8 blocks: this one fights from range only (no melee run-in).
        Mob ordinary = npc("jujutsucraft:sukuna_perfect", 2100, 2000, target("t22b", 2112, 2000));
        ordinary.m_21153_(200); // 40%
        ordinary.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), -1, 0));
        domainUp(ordinary);

        Host.tick(2); // a stock Open picked on the domain's first tick is dropped, then the emergency one follows
        assertNotEquals(107.0, nbt(outside).m_128459_("skill"), "Open outside a domain is cancelled");
        assertEquals(107.0, nbt(emergency).m_128459_("skill"), "emergency Open at once");
        assertEquals(1, nbt(emergency).m_128451_("jjsk_sukuna_open_uses"));
        // With the two ticks already run this reaches tick 76, still inside the 80-tick delay, and
        // each tick is checked.
        for (int i = 0; i < 74; i++) {
            Host.tick(1);
            assertNotEquals(107.0, nbt(ordinary).m_128459_("skill"), "no Open during the 80-tick delay");
        }
        // Past the delay, Open can come from a random roll, so the test waits up to 400 more ticks
        // and stops at the first 107.
        int waited = 0;
        while (nbt(ordinary).m_128459_("skill") != 107.0 && waited++ < 400)
            Host.tick(1);
        assertEquals(107.0, nbt(ordinary).m_128459_("skill"), "Open after the delay (roll or guaranteed retry)");
        // The emergency NPC still shows one use after all these ticks, so its charge is not
        // refilled while that domain stands.
        assertEquals(1, nbt(emergency).m_128451_("jjsk_sukuna_open_uses"), "one charge per domain");
    }

    @Test
    void J23_committedOpenSurvivesDomainEndAndStun() {
        ServerPlayer p = target("t23", 3000, 3000);
        Mob sukuna = npc("jujutsucraft:sukuna_perfect", 3012, 3000, p);
        sukuna.m_21153_(100);
        domainUp(sukuna);
        Host.tick(2); // emergency Open (see J22)
        assertEquals(107.0, nbt(sukuna).m_128459_("skill"));
        Entity openArrow = Host.spawn("jujutsucraft:flame_arrow", 3010, 70, 3000);
        Entity otherAmmo = Host.spawn("jujutsucraft:flame_arrow", 3010, 72, 3000);
        // Both arrows carry Sukuna's UUID and the ranged marker. Only openArrow gets skill 107,
        // and that tag is what marks it as the Open cast's projectile.
        for (Entity a : new Entity[] {openArrow, otherAmmo}) {
            nbt(a).m_128359_("OWNER_UUID", sukuna.m_20149_());
            nbt(a).m_128347_("NameRanged_ranged", 0);
        }
        nbt(openArrow).m_128347_("skill", 107);

        // The stun is applied directly, without a tick, so the assertion that follows checks the
        // handling when the effect is added.
        sukuna.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.STUN.get(), 40, 0));
        assertEquals(107.0, nbt(sukuna).m_128459_("skill"), "stun start spares the cast");
        Host.tick(2);
        assertEquals(107.0, nbt(sukuna).m_128459_("skill"), "stun ticks spare the cast");
        assertTrue(sukuna.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()), "what a stun tick disturbs is restored");
        // Removing the domain effect acts as the domain's end on the next tick.
        sukuna.m_21195_(DOMAIN);
        Host.tick(1);
        assertEquals(107.0, nbt(sukuna).m_128459_("skill"), "domain end spares the cast");
        assertTrue(openArrow.m_6084_(), "the Open flame arrow is spared");
        assertFalse(otherAmmo.m_6084_(), "other ammo is despawned");
        // A second Sukuna casting skill 105 shows that the stun exemption applies only to Open.
        Mob other = npc("jujutsucraft:sukuna", 3012, 3040, p);
        nbt(other).m_128347_("skill", 105);
        other.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.STUN.get(), 40, 0));
        assertEquals(0.0, nbt(other).m_128459_("skill"), "a stun start stops any other skill");
    }

    @Test
    void J24_sukunaDomainAmplificationAgainstInfinity() {
        ServerPlayer gojoLike = target("t24", 4000, 4000);
        gojoLike.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), -1, 0));
        ServerPlayer plain = target("t24b", 4000, 4100);
        Mob sukuna = npc("jujutsucraft:sukuna", 4010, 4000, gojoLike);
        Mob other = npc("jujutsucraft:sukuna", 4010, 4100, plain);
        for (Mob m : new Mob[] {sukuna, other})
            m.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 100, 0));
        // Within two ticks only the Sukuna whose target holds Infinity gains domain amplification;
        // the one facing a plain player does not.
        Host.tick(2);
        assertTrue(sukuna.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()));
        assertFalse(other.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()));
    }

    @Test
    void J25_shrineHitSlashParticlesToAllowedViewers() {
        ServerPlayer sukunaUser = Host.addPlayer("sukunaUser", 5010, 64, 5000);
        ServerPlayer modulo = Host.addPlayer("modulo", 5000, 64, 5010);
        ServerPlayer young = Host.addPlayer("youngModulo", 4990, 64, 5000);
        ServerPlayer plain = Host.addPlayer("plain", 5000, 64, 4990);
        // The viewers differ: sukunaUser has technique 1, modulo has technique 84 in the second
        // slot at level 30, youngModulo has technique 21 at level 29, and plain has nothing; only
        // the first two may see the slash.
        vars(sukunaUser).PlayerCurseTechnique = 1;
        vars(modulo).PlayerCurseTechnique2 = 84;
        vars(modulo).PlayerLevel = 30;
        vars(young).PlayerCurseTechnique = 21;
        vars(young).PlayerLevel = 29;
        LivingEntity victim = Host.spawn("jujutsucraft:jogo", 5000, 64, 5000);
        Mob sukuna = Host.spawn("jujutsucraft:sukuna", 5000, 64, 5020);
        domainUp(sukuna);
        nbt(sukuna).m_128347_("skill", 105);
        nbt(sukuna).m_128347_("effect", 1);
        nbt(sukuna).m_128347_("Damage", 5);
        nbt(sukuna).m_128347_("Range", 4);
        // The log is cleared so that slashes() counts only the lines from this one hit.
        Host.overworld().log.clear();
        // The hit is centred one block above the victim's feet, with the Damage and Range set just
        // above and Sukuna's domain standing.
        RangeAttackProcedure.execute(Host.overworld(), 5000, 65, 5000, sukuna);
        assertTrue(victim.m_21223_() < victim.m_21233_(), "the shrine hit lands");
        assertEquals(1, slashes("sukunaUser"));
        assertEquals(1, slashes("modulo"));
        assertEquals(0, slashes("youngModulo"));
        assertEquals(0, slashes("plain"));
    }

    static JujutsucraftModVariables.PlayerVariables vars(ServerPlayer p) {
        return p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * This counts the log lines for an eight-particle emission sent to the named viewer; it
     * depends on Host's log format with " x8 at " and a " to <name>" ending.
     */
    static long slashes(String viewer) {
        return Host.overworld().log.stream().filter(l -> l.contains(" x8 at ") && l.endsWith(" to " + viewer)).count();
    }

    @Test
    void J26_largeSlashParticleLifeAndRenderType() {
        // An empty anonymous SpriteSet is enough, because the test reads only the lifetime and
        // render type.
        ParticleSlashLargeParticle particle = new ParticleSlashLargeParticle(new ClientLevel(Host.overworld()),
                0, 64, 0, 0, 0, 0, new SpriteSet() { });
        // The large slash should last 10 ticks and draw with the mod's translucent large-slash
        // render type.
        assertEquals(10, particle.m_107273_());
        assertSame(SukunaSlashParticleRenderTypes.LARGE_SLASH_TRANSLUCENT, particle.m_7556_());
    }

    @Test
    void J27_jjhbFugaBypassAndDomainPower() {
        Mob sukuna = Host.spawn("jujutsucraft:sukuna", 7000, 64, 7000);
        ServerPlayer player = Host.addPlayer("t27", 7010, 64, 7000);
        nbt(sukuna).m_128347_("skill", 107);
        nbt(player).m_128347_("skill", 107);
        // Both the NPC and the player start at skill 107; the procedure keeps it for the NPC and
        // resets the player's to 0.
        SukunafugaProcedure.execute(Host.overworld(), sukuna);
        SukunafugaProcedure.execute(Host.overworld(), player);
        assertEquals(107.0, nbt(sukuna).m_128459_("skill"), "NPC Fuga not cancelled");
        assertEquals(0.0, nbt(player).m_128459_("skill"), "a locked player's Fuga still is");
        DomainpowerProcedure.execute(Host.overworld(), sukuna);
        // DomainPower should be 400 divided by 1.5, about 266.67, so the comparison allows for
        // floating-point rounding.
        assertEquals(400 / 1.5, nbt(sukuna).m_128459_("DomainPower"), 1e-9);
    }

    @Test
    void J28_gojoForcedDomainOnTimeoutOrLowHealth() {
        ServerPlayer p = target("t28", 8000, 8000);
        Mob gojo = npc("jujutsucraft:gojo_satoru", 8000, 8010, p);
        // Three below the timeout: the three ticks run before the check bring it to 1500.
        nbt(gojo).m_128347_("cnt_no_resolve_gojo", 1497);
        Mob low = npc("jujutsucraft:gojo_satoru", 8010, 8000, p);
        low.m_21153_(160); // 40%: the mod's half, above the stock 30%
        Host.tick(1);
        assertEquals(220.0, nbt(low).m_128459_("skill"), "low health forces the domain");
        Host.tick(2);
        assertEquals(220.0, nbt(gojo).m_128459_("skill"), "timeout at 1500 forces the domain");
        assertEquals(1450.0, nbt(gojo).m_128459_("cnt_no_resolve_gojo"));
        Host.tick(21);
        assertTrue(gojo.m_21023_(DOMAIN), "the forced domain stands");
        // Once the forced domain stands, the no-resolve counter goes back to 0.
        assertEquals(0.0, nbt(gojo).m_128459_("cnt_no_resolve_gojo"));
    }

    @Test
    void J29_gojoPurpleChance() {
        ServerPlayer p = target("t29", 9000, 9000);
        Mob gojo = npc("jujutsucraft:gojo_satoru", 9000, 9010, p);
        int draws = 600, purple = 0;
        // Each draw resets skill, the counter and the cooldown, so every call of
        // AIGojoSchoolDaysProcedure starts a fresh choice; a draw counts as Purple when skill
        // comes out as 215.
        for (int i = 0; i < draws; i++) {
            nbt(gojo).m_128347_("skill", 0);
            nbt(gojo).m_128347_("cnt_no_resolve_gojo", 0);
            gojo.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
            AIGojoSchoolDaysProcedure.execute(Host.overworld(), gojo.m_20185_(), gojo.m_20186_(), gojo.m_20189_(), gojo);
            if (nbt(gojo).m_128459_("skill") == 215.0)
                purple++;
        }
        // Expected 240 of 600 (sd 12); the stock 0.1 would give 60.
        assertTrue(purple > 170 && purple < 310, "purple " + purple + " of " + draws);
    }
}
