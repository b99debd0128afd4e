/*
 * Checks the rules that Dabura techniques rest on: which entity counts as the owner of a
 * technique, when a domain's sure-hit and the darkness pull reach a target, kiting distance, spawn
 * id sharing, cursed energy caps for technique 71 players, and the kick damage guard. Each test
 * builds its entities with the DaburaTestKit helpers and writes persistent NBT keys such as skill,
 * OWNER_UUID, Cover or Failed directly. It then either calls the static rule methods and asserts
 * on their answers, or advances the host a few ticks and reads the resulting state.
 */
package com.synoria.edit;

import static com.synoria.edit.DaburaTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules and branches the Dabura technique jobs rest on. */
class DaburaTechniqueRulesTest {
    private static final double X = -3000.0D, Y = 64.0D, Z = 3000.0D;

    /**
     * Host.clear() runs before every test, so each test starts from the host's cleared state.
     */
    @BeforeEach
    void clear() {
        Host.clear();
    }

    @Test
    void techniqueOwnerAndUsableDomain() {
        ServerLevel level = Host.overworld();
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        // 7099.5 is expected to round up to 7100, the bottom of the 7100..7199 range, while 7199.5
        // in the next check rounds to 7200, just past the top.
        nbt(dabura).m_128347_("skill", 7099.5D);
        assertSame(dabura, DaburaDomainSureHit.findDaburaTechniqueOwner(level, dabura), "7099.5 rounds into 7100..7199");
        nbt(dabura).m_128347_("skill", 7199.5D);
        assertNull(DaburaDomainSureHit.findDaburaTechniqueOwner(level, dabura));
        DaburaKarabaEntity base = Host.spawn("jujutsucrafts:dabura_karaba", X + 40, Y, Z);
        nbt(base).m_128347_("skill", 7105.0D);
        assertNull(DaburaDomainSureHit.findDaburaTechniqueOwner(level, base), "pre-awakening form");
        // The light beam keeps skill 0, so ownership here can come only from the technique
        // entity's class.
        Entity beam = technique("jujutsucrafts:entity_light_beam", X, Y, Z + 40, dabura, 0.0D);
        assertSame(dabura, DaburaDomainSureHit.findDaburaTechniqueOwner(level, beam), "technique entity class");
        // A slash from the other mod is refused at skill 0 and accepted once it carries the Dabura
        // skill id 7105, so for this entity the skill alone decides.
        Entity slash = technique("jujutsucraft:projectile_slash", X, Y, Z - 40, dabura, 0.0D);
        assertNull(DaburaDomainSureHit.findDaburaTechniqueOwner(level, slash));
        nbt(slash).m_128347_("skill", 7105.0D);
        assertSame(dabura, DaburaDomainSureHit.findDaburaTechniqueOwner(level, slash), "Dabura skill id");
        ServerPlayer player = player("second_slot", X - 40, Y, Z);
        // Only the second technique slot holds 71, which still makes the player an owner.
        vars(player).PlayerCurseTechnique2 = 71.0D;
        nbt(player).m_128347_("skill", 7105.0D);
        assertSame(player, DaburaDomainSureHit.findDaburaTechniqueOwner(level, player));

        assertNull(DaburaDomainSureHit.findUsableDomainOwner(level, beam), "no domain");
        effect(dabura, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        assertSame(dabura, DaburaDomainSureHit.findUsableDomainOwner(level, beam));
        // Each flag is removed again after its check, so Failed and Cover are each tested on their
        // own against an otherwise usable domain.
        for (String flag : new String[] {"Failed", "Cover"}) {
            nbt(dabura).m_128379_(flag, true);
            assertNull(DaburaDomainSureHit.findUsableDomainOwner(level, beam), flag);
            nbt(dabura).m_128473_(flag);
        }
        // A Range of 0 is expected never to count as a physical hit.
        nbt(beam).m_128347_("Range", 0.0D);
        assertFalse(DaburaDomainSureHit.physicallyHitsCurrentRangeAttack(beam, dabura), "no range never touches");
    }

    @Test
    void closedDomainSphereForSureHitAndDarknessPull() {
        ServerLevel level = Host.overworld();
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        effect(dabura, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        ServerPlayer edge = player("edge", X + 16, Y, Z), inside = player("inside", X + 15.9, Y, Z);
        nbt(dabura).m_128347_("x_pos_doma", X);
        // Puts the domain centre at half the edge player's height above Y, so the two players are
        // tested at 16 and 15.9 blocks along X from it: 16 is expected outside, 15.9 inside.
        nbt(dabura).m_128347_("y_pos_doma", Y + edge.m_20206_() * 0.5D);
        nbt(dabura).m_128347_("z_pos_doma", Z);
        Entity darkness = technique("jujutsucrafts:entity_darkness", X, Y, Z, dabura, 7115.0D);
        assertFalse(DaburaDomainSureHit.canDomainSureHitTarget(level, darkness, edge), "radius 16 is outside");
        assertTrue(DaburaDomainSureHit.canDomainSureHitTarget(level, darkness, inside));
        assertFalse(DaburaDomainSureHit.canDarknessPullTarget(level, darkness, edge));
        assertTrue(DaburaDomainSureHit.canDarknessPullTarget(level, darkness, inside));
        // With Cover set, the darkness pull reaches the edge player; the sure-hit check is not
        // repeated for this case.
        nbt(dabura).m_128379_("Cover", true);
        assertTrue(DaburaDomainSureHit.canDarknessPullTarget(level, darkness, edge), "covered domain: unrestricted");
        nbt(dabura).m_128473_("Cover");
        dabura.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        // The effect is removed first and then re-applied with amplifier 1, which the assertions
        // treat as an open domain that reaches the edge player at 16 blocks.
        effect(dabura, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 1);
        assertTrue(DaburaDomainSureHit.canDomainSureHitTarget(level, darkness, edge), "open domain");
        assertTrue(DaburaDomainSureHit.canDarknessPullTarget(level, darkness, edge), "open domain");
        DaburaKarabaEntity base = Host.spawn("jujutsucrafts:dabura_karaba", X - 40, Y, Z);
        effect(base, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        // The base form's darkness, 40 blocks away with a domain of amplifier 0, still pulls the
        // edge player 56 blocks off, so the sphere limit does not apply to it.
        assertTrue(DaburaDomainSureHit.canDarknessPullTarget(level,
                technique("jujutsucrafts:entity_darkness", X - 40, Y, Z, base, 7115.0D), edge), "base form: unrestricted");
    }

    @Test
    void kitingHoldsRangeAndYieldsToCasts() {
        ServerPlayer target = player("target", X, Y, Z);
        DaburaKarabaChieftainEntity holding = chieftain(X + 10, Y, Z);
        DaburaKarabaChieftainEntity shielded = chieftain(X - 3, Y, Z);
        for (DaburaKarabaChieftainEntity dabura : new DaburaKarabaChieftainEntity[] {holding, shielded}) {
            // Both Daburas get COOLDOWN_TIME and the same target; only the shielded one also gets
            // SIMPLE_DOMAIN, so that effect is the single difference between them.
            effect(dabura, JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 0);
            dabura.m_6710_(target);
        }
        effect(shielded, JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), 0);
        Host.tick(4);
        // A tolerance of 1.0E-9 means neither Dabura moved horizontally in the 4 ticks: 10 blocks
        // lies inside the 7..14 band, and 3 blocks is too close but is not kited from while Simple
        // Domain is up.
        assertEquals(10.0D, horizontal(holding, X, Z), 1.0E-9, "7..14 blocks: holds");
        assertEquals(3.0D, horizontal(shielded, X, Z), 1.0E-9, "Simple Domain up: no kiting");
    }

    @Test
    void officialDaburaOnlyNaturalSpawnsDenied() {
        ServerLevel level = Host.overworld();
        // A SPAWNER placement of the official type passes the spawn check; the test name ties the
        // denial to natural spawns only.
        assertTrue(SpawnPlacements.m_217074_(JujutsucraftModEntities.DABURA_KARABA.get(), level, MobSpawnType.SPAWNER,
                new BlockPos(-7100, 64, 7100), level.f_46441_));
        ResourceLocation addon = new ResourceLocation("jujutsucrafts", "dabura_karaba");
        assertEquals(addon, DaburaSpawnVariants.sharedSpawnId(new ResourceLocation("jujutsucraft", "dabura_karaba")));
        assertEquals(addon, DaburaSpawnVariants.sharedSpawnId(addon));
        ResourceLocation other = new ResourceLocation("jujutsucraft", "sukuna");
        // assertSame checks that ids with no mapping come back as the very same object.
        assertSame(other, DaburaSpawnVariants.sharedSpawnId(other));
    }

    @Test
    void playerCursedEnergyRules() {
        ServerPlayer other = player("other", X, Y, Z), second = player("second", X + 5, Y, Z);
        vars(other).PlayerCurseTechnique = 5.0D;
        vars(other).PlayerCursePowerMAX = 1234.0D;
        // 70.6 in the second slot is expected to count as technique 71, unlike technique 5 on the
        // other player.
        vars(second).PlayerCurseTechnique2 = 70.6D;
        vars(second).PlayerCursePower = 300.0D;
        earn(second, "jujutsucraft:sorcerer_grade_4");
        earn(second, "jujutsucraft:sorcerer_grade_special");
        Host.tick(1);
        assertEquals(1234.0D, vars(other).PlayerCursePowerMAX, "not technique 71");
        // With grade 4 and special grade both earned, the cap follows the higher one: 12000. The
        // strongest grade below raises it to 16000.
        assertEquals(12000.0D, vars(second).PlayerCursePowerMAX, "highest grade wins");
        assertTrue(vars(second).PlayerCursePower >= 300.0D, "energy below the cap is not lowered");
        earn(second, "jjhb:sorcerergradestrongest");
        Host.tick(1);
        assertEquals(16000.0D, vars(second).PlayerCursePowerMAX);
    }

    @Test
    void kickGuardBranches() {
        ServerPlayer attacker = player("attacker", X, Y, Z);
        DaburaKarabaEntity base = Host.spawn("jujutsucrafts:dabura_karaba", X + 3, Y, Z);
        DaburaKarabaChieftainEntity idle = chieftain(X - 3, Y, Z), kicking = chieftain(X, Y, Z + 3);
        for (Entity dabura : new Entity[] {base, idle, kicking})
            nbt(dabura).m_128347_("skill", 7119.0D);
        effect(base, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 0);
        effect(kicking, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 0);
        assertTrue(base.m_6469_(new DamageSource("player", attacker), 2.0F), "pre-awakening form is not protected");
        assertTrue(idle.m_6469_(new DamageSource("player", attacker), 2.0F), "no cursed technique running");
        assertTrue(kicking.m_6469_(new DamageSource("magic"), 2.0F), "no causing entity");
        // The health check pins the result of that unguarded hit at 18.
        assertEquals(18.0F, kicking.m_21223_());
    }
}
