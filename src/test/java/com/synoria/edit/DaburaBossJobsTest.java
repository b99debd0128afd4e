package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J01-J10: the Dabura boss, driven through the host (entity ticks, the AI procedure, key presses). */
class DaburaBossJobsTest {
    static final double X = 4000, Y = 64, Z = 4000;

    @BeforeEach
    void clear() { Host.clear(); }

    // ---- helpers

    /** A sturdy player for Dabura to fight, dx blocks east of (X, Z). */
    static ServerPlayer target(String name, double dx) {
        ServerPlayer p = Host.addPlayer(name, X + dx, Y, Z);
        p.m_21051_(Attributes.f_22276_).m_22100_(1000);
        p.m_21153_(1000);
        return p;
    }

    /**
     * A Chieftain at (X, Z) on the target; its opener already spent (J10 tests it) and, when pick > 0, the host's
     * random fixed so that every 1..9 roll of its AI gives pick.
     */
    static DaburaKarabaChieftainEntity chieftain(LivingEntity target, int pick) {
        DaburaKarabaChieftainEntity d = Host.spawn("jujutsucrafts:dabura_karaba_chieftain", X, Y, Z);
        d.getPersistentData().m_128379_("jjsk_dabura_future_barrage_opener_used", true);
        d.m_6710_(target);
        if (pick > 0) fixRolls(d, pick);
        return d;
    }

    static void fixRolls(Entity e, int pick) {
        setRandom(e, new Roll(pick));
    }

    static void seedRandom(Entity e, long seed) {
        setRandom(e, RandomSource.m_216335_(seed));
    }

    private static void setRandom(Entity e, RandomSource random) {
        try {
            Field f = Entity.class.getDeclaredField("f_19796_");
            f.setAccessible(true);
            f.set(e, random);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    record Roll(int pick) implements RandomSource {
        public int m_188503_(int bound) { return Math.min(pick - 1, bound - 1); }
        public float m_188501_() { return 0; }
        public double m_188500_() { return 0; }
        public boolean m_188499_() { return false; }
        public long m_188505_() { return 0; }
    }

    static double skill(Entity e) { return e.getPersistentData().m_128459_("skill"); }

    static void effect(LivingEntity e, MobEffect effect) { e.m_7292_(new MobEffectInstance(effect, 100000, 0, false, false)); }

    /** Ticks until the condition holds; returns the number of ticks run. */
    static int ticksUntil(BooleanSupplier condition, int max) {
        for (int i = 1; i <= max; i++) {
            Host.tick(1);
            if (condition.getAsBoolean()) return i;
        }
        return fail("condition not reached in " + max + " ticks");
    }

    static <T extends Entity> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : Host.overworld().m_8583_()) if (type.isInstance(e) && !e.m_213877_()) out.add(type.cast(e));
        return out;
    }

    // ---- jobs

    @Test
    void J01_awakening() {
        ServerPlayer p = target("j01", 10);
        DaburaKarabaEntity base = Host.spawn("jujutsucrafts:dabura_karaba", X, Y, Z);
        base.m_6710_(p);
        Entity owned = Host.spawn("jujutsucrafts:entity_light", X, Y, Z + 3);
        owned.getPersistentData().m_128359_("OWNER_UUID", base.m_20148_().toString());
        base.m_6469_(new DamageSource("player", p), 1000);
        assertTrue(base.m_6084_(), "the base form cannot die before its awakening");
        assertTrue(base.m_21223_() <= base.m_21233_() * 0.5F);
        Host.tick(1);
        assertTrue(base.m_213877_());
        List<DaburaKarabaChieftainEntity> chieftains = all(DaburaKarabaChieftainEntity.class);
        assertEquals(1, chieftains.size());
        DaburaKarabaChieftainEntity c = chieftains.get(0);
        assertSame(p, c.m_5448_());
        assertEquals(c.m_21233_(), c.m_21223_());
        assertEquals(c.m_20148_().toString(), owned.getPersistentData().m_128461_("OWNER_UUID"));
    }

    @Test
    void J02_bindingCombo() {
        // Entering a domain starts binding -> barrage -> malicious light -> darkness; 200 ticks later in the domain,
        // domain priority starts the plain combo, which ends in cross light.
        DaburaKarabaChieftainEntity d = chieftain(target("j02", 12), 0);
        effect(d, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        List<Double> casts = new ArrayList<>();
        double last = 0;
        for (int i = 0; i < 400; i++) {
            Host.tick(1);
            if (skill(d) != 0 && skill(d) != last) casts.add(skill(d));
            last = skill(d);
        }
        assertEquals(List.of(7107.0, 7110.0, 7105.0, 7115.0, 7107.0, 7110.0, 7105.0, 7106.0), casts);
    }

    @Test
    void J03_bindingAim() {
        ServerPlayer p = target("j03", 15);
        target("j03blocker", 5); // stands on the line between them
        DaburaKarabaChieftainEntity d = chieftain(p, 0);
        d.getPersistentData().m_128347_("skill", 7107); // the AI's binding light pick
        effect(d, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        ticksUntil(() -> !all(EntityLightBeam2Entity.class).isEmpty(), 10);
        assertEquals(p.m_20148_().toString(), all(EntityLightBeam2Entity.class).get(0).getPersistentData().m_128461_("TARGET_UUID"));
    }

    @Test
    void J04_techniqueCooldownsAndGap() {
        // Malicious light (roll 2), far enough (25) that the AI never rolls its own domain: the next cast waits
        // 80 ticks from the tick that sees the last one ended (the one after its last step).
        DaburaKarabaChieftainEntity d = chieftain(target("j04", 25), 2);
        ticksUntil(() -> skill(d) == 7105, 20);
        ticksUntil(() -> skill(d) != 7105, 40);
        assertEquals(1 + 80, ticksUntil(() -> skill(d) == 7105, 200));

        // Scattered light (roll 4, no cooldown of its own) with the host cooldown taken off: 20 ticks of gap.
        Host.clear();
        DaburaKarabaChieftainEntity e = chieftain(target("j04b", 25), 4);
        ticksUntil(() -> skill(e) == 7109, 20);
        ticksUntil(() -> skill(e) != 7109, 40);
        e.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        assertEquals(20, ticksUntil(() -> skill(e) == 7109, 100));
    }

    @Test
    void J05_playerDarknessCooldown() {
        ServerPlayer p = Host.addPlayer("j05", X, Y, Z);
        JujutsucraftModVariables.PlayerVariables vars = p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        vars.PlayerCurseTechnique = 71;
        vars.PlayerSelectCurseTechnique = 15;
        vars.PlayerCursePowerMAX = vars.PlayerCursePower = 100000;
        pressZ(p);
        Host.tick(10); // Z held: the darkness is out from the first tick, not yet active
        EntityDarknessEntity darkness = all(EntityDarknessEntity.class).get(0);
        assertFalse(darkness.getPersistentData().m_128471_("active"));
        p.getPersistentData().m_128379_("PRESS_Z", false); // Z released: the cast completes
        assertEquals(21, ticksUntil(() -> skill(p) == 0, 40));
        assertTrue(darkness.getPersistentData().m_128471_("active"));
        pressZ(p);
        assertEquals(0, skill(p), "refused while the darkness is out");
        ticksUntil(darkness::m_213877_, 200);
        Host.tick(299);
        pressZ(p);
        assertEquals(0, skill(p), "refused while cooling down");
        Host.tick(1);
        pressZ(p);
        assertEquals(7115, skill(p));
    }

    static void pressZ(ServerPlayer p) {
        KeyStartTechniqueOnKeyPressedProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
    }

    @Test
    void J06_darknessPriority() {
        // Roll 7 (kick) at 8 blocks never casts; a standing domain record (skill_domain) keeps the AI's own
        // domain roll out. Darkness comes on its own after 300 ticks on the same target.
        DaburaKarabaChieftainEntity d = chieftain(target("j06", 8), 7);
        d.getPersistentData().m_128347_("skill_domain", 71);
        assertEquals(300, ticksUntil(() -> skill(d) == 7115, 400));
    }

    @Test
    void J07_aiSelectionRetune() {
        // Darkness (roll 9) at 8 blocks: chance 1 and no shared cooldown, so the first pick (7 ticks on target) casts it.
        DaburaKarabaChieftainEntity d = chieftain(target("j07", 8), 9);
        d.getPersistentData().m_128347_("skill_domain", 71);
        assertEquals(7, ticksUntil(() -> skill(d) != 0, 20));
        assertEquals(7115, skill(d));
        // Scattered light (roll 4) at 30 blocks, beyond its old 20-block limit.
        Host.clear();
        DaburaKarabaChieftainEntity e = chieftain(target("j07b", 30), 4);
        assertEquals(7, ticksUntil(() -> skill(e) != 0, 20));
        assertEquals(7109, skill(e));
    }

    @Test
    void J08_forcedDomainTimeout() {
        // Roll 7 at 25 blocks: no pick, no own domain roll; after 1500 ticks on the target the domain is forced.
        DaburaKarabaChieftainEntity d = chieftain(target("j08", 25), 7);
        assertEquals(1500, ticksUntil(() -> skill(d) == 7120, 1600));
        ticksUntil(() -> d.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()), 40);
    }

    @Test
    void J09_infinityCombat() {
        ServerPlayer p = target("j09", 25);
        effect(p, JujutsucraftModMobEffects.INFINITY_EFFECT.get());
        DaburaKarabaChieftainEntity d = chieftain(p, 0);
        ticksUntil(() -> skill(d) != 0, 20);
        assertTrue(skill(d) >= 4200 && skill(d) <= 4206, "melee, not " + skill(d));
        assertTrue(d.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()));
        p.m_21195_(JujutsucraftModMobEffects.INFINITY_EFFECT.get());
        Host.tick(1);
        assertFalse(d.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()));
    }

    @Test
    void J10_barrageOpener() {
        DaburaKarabaChieftainEntity d = Host.spawn("jujutsucrafts:dabura_karaba_chieftain", X, Y, Z);
        fixRolls(d, 7); // rolls that never cast at 25 blocks
        d.m_6710_(target("j10", 25));
        Host.tick(1);
        assertEquals(7110, skill(d));
        int casts = 1;
        double last = 7110;
        for (int i = 0; i < 200; i++) {
            Host.tick(1);
            if (skill(d) == 7110 && last != 7110) casts++;
            last = skill(d);
        }
        assertEquals(1, casts);
    }
}
