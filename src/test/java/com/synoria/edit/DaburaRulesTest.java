package com.synoria.edit;

import static com.synoria.edit.DaburaBossJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.mcreator.jujutsucrafts.procedures.SkillDarknessProcedure;
import net.mcreator.jujutsucrafts.procedures.SkillMalice3Procedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the Dabura jobs rest on: combo pity and cooldowns, cooldown classes, forced and repeated domains. */
class DaburaRulesTest {
    @BeforeEach
    void clear() { Host.clear(); }

    /** An entity of the type that is not in the level: the rules are called on it directly, game time moves on. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T loose(String id) {
        return (T) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(Host.overworld());
    }

    /** An entity of the type added to the level, owned (OWNER_UUID, set before it joins) by owner. */
    static Entity ownedBy(Entity owner, String id) {
        Entity e = loose(id);
        e.m_7678_(X, Y + 50, Z, 0, 0);
        e.getPersistentData().m_128359_("OWNER_UUID", owner.m_20148_().toString());
        Host.overworld().m_7967_(e);
        return e;
    }

    static void setSkill(Entity e, double skill) { e.getPersistentData().m_128347_("skill", skill); }

    @Test
    void bindingPityAndCooldown() {
        DaburaKarabaChieftainEntity d = loose("jujutsucrafts:dabura_karaba_chieftain");
        d.m_6710_(target("pity", 10));
        // ten offensive casts outside a combo, then the next idle tick starts a binding
        for (int cast = 1; cast <= 10; cast++) {
            setSkill(d, cast % 2 == 0 ? 7105 : 7119);
            DaburaBindingCombat.tick(d);
            setSkill(d, 0);
            DaburaBindingCombat.tick(d);
            assertEquals(cast == 10 ? 7107 : 0, skill(d), "after cast " + cast);
        }
        // while its binding light is out the binding is active; when it is gone, 100 ticks of cooldown
        Entity binding = ownedBy(d, "jujutsucrafts:entity_light_beam_2");
        DaburaBindingCombat.tick(d);
        assertTrue(DaburaBindingCombat.isActive(d) && !DaburaBindingCombat.isCoolingDown(d));
        binding.m_146870_();
        DaburaBindingCombat.tick(d);
        Host.tick(99);
        assertTrue(DaburaBindingCombat.isBlocked(d));
        setSkill(d, 7107); // a binding light step is refused while cooling down
        SkillMalice3Procedure.execute(d.m_9236_(), X, Y, Z, d);
        assertEquals(0, skill(d));
        Host.tick(1);
        assertFalse(DaburaBindingCombat.isBlocked(d));
    }

    @Test
    void cooldownClasses() {
        DaburaKarabaChieftainEntity d = loose("jujutsucrafts:dabura_karaba_chieftain");
        // malicious light 80 and kick 500 count from the tick that sees the cast gone
        setSkill(d, 7105);
        DaburaMaliciousLightCooldown.tick(d);
        setSkill(d, 7119);
        DaburaMaliciousLightCooldown.tick(d);
        DaburaRelativisticKickCooldown.tick(d);
        setSkill(d, 0);
        DaburaRelativisticKickCooldown.tick(d);
        Host.tick(79);
        assertTrue(DaburaMaliciousLightCooldown.isBlocked(d));
        Host.tick(1);
        assertFalse(DaburaMaliciousLightCooldown.isBlocked(d));
        Host.tick(419);
        assertTrue(DaburaRelativisticKickCooldown.isBlocked(d));
        Host.tick(1);
        assertFalse(DaburaRelativisticKickCooldown.isBlocked(d));

        // darkness: blocked while one is out, then 300 ticks from when it leaves; an ordinary start is refused meanwhile
        Entity darkness = ownedBy(d, "jujutsucrafts:entity_darkness");
        DaburaDarknessCooldown.tick(d);
        assertTrue(DaburaDarknessCooldown.isDarknessActive(d) && !DaburaDarknessCooldown.isCoolingDown(d));
        darkness.m_146870_();
        DaburaDarknessCooldown.tick(d);
        assertFalse(DaburaDarknessCooldown.isDarknessActive(d));
        Host.tick(299);
        DaburaDarknessCooldown.markCastStarted(d);
        assertFalse(DaburaDarknessCooldown.isDarknessActive(d));
        assertTrue(DaburaDarknessCooldown.isBlocked(d));
        setSkill(d, 7115); // a darkness step is refused while cooling down, except the combo's forced cast, once
        SkillDarknessProcedure.execute(d.m_9236_(), X, Y, Z, d);
        assertEquals(0, skill(d));
        DaburaDarknessCooldown.markForcedComboCastStarted(d);
        setSkill(d, 7115);
        SkillDarknessProcedure.execute(d.m_9236_(), X, Y, Z, d);
        assertEquals(7115, skill(d));
        assertFalse(DaburaDarknessCooldown.consumeForcedComboBypass(d));
        // the base form has no darkness cooldown of its own
        assertFalse(DaburaDarknessCooldown.shouldTick(loose("jujutsucrafts:dabura_karaba")));

        // the gap: 20 ticks after a technique ends or switches to another; none for melee
        DaburaKarabaChieftainEntity g = loose("jujutsucrafts:dabura_karaba_chieftain");
        setSkill(g, 4200);
        DaburaPostTechniqueGap.beforeNpcAi(g);
        setSkill(g, 0);
        DaburaPostTechniqueGap.beforeNpcAi(g);
        assertFalse(DaburaPostTechniqueGap.isActive(g));
        setSkill(g, 7109);
        DaburaPostTechniqueGap.beforeNpcAi(g);
        setSkill(g, 7110);
        DaburaPostTechniqueGap.beforeNpcAi(g);
        Host.tick(19);
        assertTrue(DaburaPostTechniqueGap.isActive(g));
        Host.tick(1);
        assertFalse(DaburaPostTechniqueGap.isActive(g));
    }

    @Test
    void forcedAndRepeatedDomainRules() {
        DaburaKarabaChieftainEntity d = loose("jujutsucrafts:dabura_karaba_chieftain");
        assertTrue(ForcedDomainRules.canStart(d));
        for (MobEffect blocker : new MobEffect[] {JujutsucraftModMobEffects.UNSTABLE.get(), MobEffects.f_19613_, MobEffects.f_19597_, MobEffects.f_19610_}) {
            effect(d, blocker);
            assertFalse(ForcedDomainRules.canStart(d));
            d.m_21195_(blocker);
        }
        // the post-domain technique lock refuses it until UNSTABLE has come and gone, and asking does not move the lock
        NpcDomainTechniqueLock.markDomainEnded(d);
        assertFalse(ForcedDomainRules.canStart(d));
        MobEffect unstable = JujutsucraftModMobEffects.UNSTABLE.get();
        effect(d, unstable);
        assertFalse(ForcedDomainRules.canStart(d));
        d.m_21195_(unstable);
        assertFalse(ForcedDomainRules.canStart(d));
        effect(d, unstable);
        NpcDomainTechniqueLock.isBlocked(d);
        d.m_21195_(unstable);
        assertTrue(ForcedDomainRules.canStart(d));

        // the full Dabura's domain gone: a recast is pending and no domain for 200 ticks; never for the base form
        effect(d, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        assertFalse(OriginalDomainRepeatRules.hasDaburaRecastPending(d));
        d.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        assertTrue(OriginalDomainRepeatRules.hasDaburaRecastPending(d));
        Host.tick(199);
        assertTrue(OriginalDomainRepeatRules.isDaburaRecastCoolingDown(d));
        Host.tick(1);
        assertFalse(OriginalDomainRepeatRules.isDaburaRecastCoolingDown(d));
        OriginalDomainRepeatRules.clearDaburaRecastPending(d);
        assertFalse(OriginalDomainRepeatRules.hasDaburaRecastPending(d));
        DaburaKarabaEntity base = loose("jujutsucrafts:dabura_karaba");
        effect(base, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        OriginalDomainRepeatRules.hasDaburaRecastPending(base);
        base.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        assertFalse(OriginalDomainRepeatRules.hasDaburaRecastPending(base));
    }

    @Test
    void forcedDomainBranches() {
        // an opponent's domain is answered at full health
        ServerPlayer p = target("counter", 25);
        effect(p, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        DaburaKarabaChieftainEntity counter = chieftain(p, 7);
        Host.tick(1);
        assertEquals(7120, skill(counter));
        // at 30% health: the low-health domain first; that cast broken off, the critical kick
        Host.clear();
        DaburaKarabaChieftainEntity crit = chieftain(target("crit", 25), 7);
        crit.m_21153_(crit.m_21233_() * 0.3F);
        Host.tick(1);
        assertEquals(7120, skill(crit));
        setSkill(crit, 0);
        Host.tick(1);
        assertEquals(7119, skill(crit));
    }

    @Test
    void awakeningBranches() {
        // the awakening flag alone transforms, at full health
        DaburaKarabaEntity flagged = Host.spawn("jujutsucrafts:dabura_karaba", X, Y, Z);
        flagged.getPersistentData().m_128379_("cnt_awaken", true);
        Host.tick(1);
        assertTrue(flagged.m_213877_());
        assertEquals(1, all(DaburaKarabaChieftainEntity.class).size());
        // before it, the base form loses a domain and an advanced technique
        DaburaKarabaEntity base = Host.spawn("jujutsucrafts:dabura_karaba", X + 40, Y, Z);
        effect(base, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        setSkill(base, 7115);
        Host.tick(1);
        assertEquals(0, skill(base));
        assertFalse(base.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()));
        // and a death is undone just under half health
        base.m_21153_(0);
        base.m_6667_(new DamageSource("outOfWorld"));
        assertTrue(base.m_6084_());
        assertTrue(base.m_21223_() < base.m_21233_() * 0.5F && base.m_21223_() > base.m_21233_() * 0.49F);
    }

    @Test
    void daburaOpenDomainBranches() {
        DaburaKarabaChieftainEntity c = loose("jujutsucrafts:dabura_karaba_chieftain");
        DaburaKarabaEntity b = loose("jujutsucrafts:dabura_karaba");
        assertFalse(DaburaOpenDomain.shouldForceOpen(c));
        c.m_21153_(c.m_21233_() * 0.5F);
        b.m_21153_(b.m_21233_() * 0.5F);
        assertTrue(DaburaOpenDomain.shouldForceOpen(c));
        assertFalse(DaburaOpenDomain.shouldForceOpen(b));
        // an open request holds cnt2 at 1 while the domain is being built, and is dropped once it stands
        DaburaOpenDomain.markOpenRequested(c);
        setSkill(c, 7120);
        DaburaOpenDomain.finishBarrierTick(c);
        assertEquals(1, c.getPersistentData().m_128459_("cnt2"));
        effect(c, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        DaburaOpenDomain.finishBarrierTick(c);
        c.getPersistentData().m_128347_("cnt2", 0);
        c.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        DaburaOpenDomain.finishBarrierTick(c);
        assertEquals(0, c.getPersistentData().m_128459_("cnt2"));
    }
}
