/*
 * Sets Dabura technique states up directly, by writing persistent data such as skill and counters,
 * spawning owned technique entities and placing players, then ticks the host a fixed number of
 * times and checks health, positions, effects and spawned entities against worked numbers. The
 * kit's helpers build every actor, and each test starts from an empty host because of the clear
 * before it. Tests that need a second scenario clear the host again partway through, so nothing
 * from the first half can be hit, pulled or counted. The last three jobs leave combat for spawn
 * refusal, the player's curse power cap by grade, and client and Epic Fight compat hooks.
 */
package com.synoria.edit;

import static com.synoria.edit.DaburaTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import host.Host;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucrafts.client.renderer.ClothesDaburaArmorRenderer;
import net.mcreator.jujutsucrafts.client.renderer.DaburaKarabaRenderer;
import net.mcreator.jujutsucrafts.entity.*;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.mcreator.jujutsucrafts.item.ClothesDaburaItem;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import sho.untitled3.client.JjcEpicfightBipedRendererRegistration;
import sho.untitled3.compat.JjcEpicfightBipedTargets;
import sho.untitled3.compat.JjcEpicfightMobpatchGate;
import sho.untitled3.compat.JujutsucraftEpicArmorDraw;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

/** J11-J20: the Dabura technique jobs, driven through the stand-in host. */
class DaburaTechniqueJobsTest {
    /**
     * Every position in these jobs is an offset from this point; J18 alone uses its own block
     * position.
     */
    private static final double X = 3000.0D, Y = 64.0D, Z = 3000.0D;

    @BeforeEach
    void clear() {
        // Without this, entities left by another test would appear in entities() counts and could
        // take or deal damage here.
        Host.clear();
    }

    @Test
    void J11_domainSureHit() {
        // Mid-cast inside his closed domain (radius 16), a malicious light cross bursts and a malicious light beam fires upwards.
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        // Amplifier 0 is what this job treats as the closed domain; J12 expects amplifier 1 once
        // the open escalation has run.
        effect(dabura, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        // The mid-cast state is written straight into the data rather than reached through the AI,
        // so the very first tick runs the sure-hit step.
        nbt(dabura).m_128347_("skill", 7106.0D);
        nbt(dabura).m_128347_("cnt1", 16.0D);
        nbt(dabura).m_128379_("jjsk_dabura_binding_domain_active", true); // entered earlier: no domain-entry combo now
        EntityMaliceEntity malice = technique("jujutsucrafts:entity_malice", X + 6, Y, Z, dabura, 7106.0D);
        // The burst reads this Damage: 18 x 1.2 = 21.6 is the first loss that the shielded player
        // takes.
        nbt(malice).m_128347_("Damage", 18.0D);
        // Setting DATA_start makes the cross burst on the first tick rather than waiting to start.
        malice.m_20088_().m_135381_(EntityMaliceEntity.DATA_start, true);
        EntityLightBeamEntity beam = technique("jujutsucrafts:entity_light_beam", X, Y, Z - 6, dabura, 7105.0D);
        beam.aim(0.0F, -90.0F, 10);
        ServerPlayer shielded = player("shielded", X + 7, Y, Z);
        // Simple Domain does not save this player: the expected loss still includes the 21.6 burst
        // along with both domain passes.
        effect(shielded, JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), 0);
        ServerPlayer inside = player("inside", X - 10, Y, Z);
        // At (13, 13) this player is about 18.4 blocks from Dabura, outside the 16-block sphere,
        // so no damage reaches them.
        ServerPlayer beyond = player("beyond", X + 13, Y, Z + 13);
        Host.tick(1);
        // Burst 18 x 1.2 (the owner's closed domain) through Simple Domain, then the two domain passes 27 x 1.2 and 23 x 1.2.
        assertEquals(1000.0F - 21.6F - 32.4F - 27.6F, shielded.m_21223_(), 0.01F);
        assertEquals(1000.0F - 32.4F - 27.6F, inside.m_21223_(), 0.01F);
        assertEquals(1000.0F, beyond.m_21223_(), "outside the closed-domain sphere");
    }

    @Test
    void J12_openDomainEscalation() {
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        // 40% health is under the half-health point at which the rules test finds shouldForceOpen
        // true for the Chieftain.
        dabura.m_21153_(dabura.m_21233_() * 0.4F);
        nbt(dabura).m_128347_("skill", 7120.0D);
        // 21 ticks lets the 7120 cast raise the domain; both the amplifier and the domain entity's
        // DATA_opened flag have to show it opened.
        Host.tick(21);
        assertEquals(1, dabura.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()).m_19564_());
        List<EntityDomainDaburaEntity> domains = entities(EntityDomainDaburaEntity.class);
        assertEquals(1, domains.size());
        assertTrue(domains.get(0).m_20088_().m_135370_(EntityDomainDaburaEntity.DATA_opened));
    }

    @Test
    void J13_kitingInsideOwnClosedDomain() {
        DaburaKarabaChieftainEntity dabura = chieftain(X + 12, Y, Z);
        DaburaBossJobsTest.seedRandom(dabura, 1L); // the retreat points come from Dabura's own random
        // COOLDOWN_TIME holds back technique starts, as J04 shows when it removes the effect, so
        // these ticks do not start a technique.
        effect(dabura, JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 0);
        EntityDomainDaburaEntity domain = Host.spawn("jujutsucrafts:entity_domain_dabura", X, Y, Z);
        // The domain counts as his own only through this owner id; without it there is no edge for
        // the kiting rule to respect.
        nbt(domain).m_128359_("OWNER_UUID", dabura.m_20149_());
        ServerPlayer target = player("target", X + 9, Y, Z);
        dabura.m_6710_(target);
        Host.tick(6);
        // Dabura starts 3 blocks from the target; the second check is 16 - 2 = 14 from the domain
        // centre.
        assertTrue(horizontal(dabura, target.m_20185_(), target.m_20189_()) > 3.001D, "backed off from 3 blocks");
        assertTrue(horizontal(dabura, X, Z) <= 14.0D, "kept 2 blocks inside the domain edge");
    }

    @Test
    void J14_lightBarrageAim() {
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        effect(dabura, JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 0);
        // With the opener marked as spent, the 7109 written below is the only cast that runs.
        nbt(dabura).m_128379_("jjsk_dabura_future_barrage_opener_used", true);
        ServerPlayer target = player("target", X, Y, Z + 20);
        dabura.m_6710_(target);
        nbt(dabura).m_128347_("skill", 7109.0D);
        Host.tick(11);
        List<EntityLightBeamEntity> beams = entities(EntityLightBeamEntity.class);
        assertEquals(3, beams.size());
        assertTrue(beams.stream().allMatch(b -> nbt(b).m_128471_("jjsk_dabura_split_light")));
        assertEquals(1, beams.stream().filter(b -> nbt(b).m_128471_("jjsk_dabura_split_light_aim_anchor")).count());
        // 1000 - 20 = 980: one beam's hit, from the anchor beam.
        assertEquals(980.0F, target.m_21223_(), "the -15 degree anchor beam was turned onto the target");
        // Light barrage past an enemy slash tagged as ranged ammo.
        TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("forge", "ranged_ammo"))
                .add(new ResourceLocation("jujutsucraft", "projectile_slash"));
        // The slash sits 6 blocks along the line to a target 20 blocks away, so the strike has to
        // pass it.
        Host.spawn("jujutsucraft:projectile_slash", X, Y + 1, Z + 6);
        nbt(dabura).m_128347_("skill", 7110.0D);
        // cnt1 is reset so the 7110 barrage starts from its first step.
        nbt(dabura).m_128347_("cnt1", 0.0D);
        Host.tick(4);
        // 980 - 8 = 972: the barrage strike landed for 8 despite the slash in its path.
        assertEquals(972.0F, target.m_21223_(), "the strike went past the slash");
    }

    @Test
    void J15_darknessTuning() {
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        effect(dabura, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        // The darkness is 12 blocks from Dabura, inside his 16-block closed domain.
        EntityDarknessEntity darkness = technique("jujutsucrafts:entity_darkness", X + 12, Y, Z, dabura, 7115.0D);
        nbt(darkness).m_128347_("Damage", 10.0D);
        nbt(darkness).m_128347_("cnt1", 9.0D);
        ServerPlayer near = player("near", X + 12, Y, Z + 2);
        // 4.8 blocks from the darkness, just within its pull range of 5.
        ServerPlayer edge = player("edge", X + 12, Y, Z - 4.8);
        // Also 4.8 from the darkness, but 16.8 from Dabura and so outside the domain sphere; only
        // the domain rule stops the pull here.
        ServerPlayer outside = player("outside", X + 16.8, Y, Z);
        // An unowned darkness is expected to be removed within the single tick.
        Entity ownerless = Host.spawn("jujutsucrafts:entity_darkness", X - 50, Y, Z);
        Host.tick(1);
        // Damage 10 arrives as a loss of 8.8 at 2 blocks from the darkness.
        assertEquals(1000.0F - 8.8F, near.m_21223_(), 0.001F);
        assertTrue(edge.m_20189_() > Z - 4.8, "pulled from 4.8 blocks (range 5)");
        assertEquals(X + 16.8, outside.m_20185_(), 1.0E-9, "not pulled outside the closed domain");
        assertTrue(ownerless.m_213877_());

        // A player of the Dabura technique in a closed domain pulls nobody outside it either.
        Host.clear();
        ServerPlayer caster = player("caster", X, Y, Z);
        // Technique 71 is the value this player needs for the darkness to take the player's closed
        // domain as its bound.
        vars(caster).PlayerCurseTechnique = 71;
        effect(caster, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 0);
        nbt(technique("jujutsucrafts:entity_darkness", X + 12, Y, Z, caster, 7115.0D)).m_128347_("cnt1", 9.0D);
        ServerPlayer beyond = player("beyond", X + 16.8, Y, Z);
        Host.tick(1);
        assertEquals(X + 16.8, beyond.m_20185_(), 1.0E-9, "not pulled outside the player's closed domain");
    }

    @Test
    void J16_relativisticKickDamage() {
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        ServerPlayer target = player("target", X, Y, Z + 3);
        EntityLightSpeedEntity kick = technique("jujutsucrafts:entity_light_speed", X, Y, Z, dabura, 7119.0D);
        nbt(kick).m_128347_("x_pos", X);
        nbt(kick).m_128347_("y_pos", Y);
        nbt(kick).m_128347_("z_pos", Z + 3);
        Host.tick(2);
        // The two hits add up to 37.5, so the target ends at 962.5.
        assertEquals(1000.0F - 22.5F - 15.0F, target.m_21223_(), 0.001F);
    }

    @Test
    void J17_techniqueEntityProtectionAndKick() {
        DaburaKarabaChieftainEntity dabura = chieftain(X, Y, Z);
        ServerPlayer attacker = player("attacker", X + 2, Y, Z);
        EntityDarknessEntity darkness = technique("jujutsucrafts:entity_darkness", X + 20, Y, Z, dabura, 7115.0D);
        // A darkness owned by Dabura passes this check and is still alive after m_6074_.
        assertTrue(darkness.m_20147_());
        darkness.m_6074_();
        assertTrue(darkness.m_6084_());
        nbt(dabura).m_128347_("skill", 7119.0D);
        effect(dabura, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 0);
        float health = dabura.m_21223_();
        // While he is mid-kick, with skill 7119 under CURSED_TECHNIQUE, the hit is refused, and
        // neither health nor skill changes, so the kick carries on.
        assertFalse(dabura.m_6469_(new DamageSource("player", attacker), 5.0F));
        Host.tick(1);
        assertEquals(health, dabura.m_21223_());
        assertEquals(7119.0D, nbt(dabura).m_128459_("skill"));
    }

    @Test
    void J18_daburaSpawns() {
        // Strongest player below level 20: the add-on Dabura's level-5 placement rule refuses, and the official Dabura
        // (which has no rule of its own) is denied natural spawns outright.
        ServerLevel level = Host.overworld();
        // STRONGEST_PLAYER 0 is below the level-20 mark the spawn rules look at.
        JujutsucraftModVariables.MapVariables.get(level).STRONGEST_PLAYER = 0.0D;
        BlockPos pos = new BlockPos(-7000, 64, -7000);
        assertNull(level.spawnNaturally(JujutsucraftsModEntities.DABURA_KARABA.get(), pos));
        assertNull(level.spawnNaturally(JujutsucraftModEntities.DABURA_KARABA.get(), pos));
    }

    @Test
    void J19_playerCursedEnergyByGrade() {
        ServerPlayer player = player("dabura", X, Y, Z);
        vars(player).PlayerCurseTechnique = 71.0D;
        vars(player).PlayerCursePower = 9000.0D;
        Host.tick(1);
        // Without a grade the cap is 400, even though 9000 power had been set.
        assertEquals(400.0D, vars(player).PlayerCursePowerMAX);
        earn(player, "jujutsucraft:sorcerer_grade_1");
        vars(player).PlayerCursePower = 9000.0D;
        Host.tick(1);
        assertEquals(6400.0D, vars(player).PlayerCursePowerMAX);
        // After sorcerer_grade_1 the cap is 6400, and the 9000 power set before the tick is cut
        // down to it.
        assertEquals(6400.0D, vars(player).PlayerCursePower);
    }

    @Test
    void J20_clientAndEpicFightCompat() {
        ClothesDaburaItem clothes = new ClothesDaburaItem();
        assertEquals(PlayState.STOP, clothes.predicate(new AnimationState<>(clothes, false)));
        EntityDomainDaburaEntity domain = Host.spawn("jujutsucrafts:entity_domain_dabura", X, Y, Z);
        assertEquals(PlayState.STOP, domain.movementPredicate(new AnimationState<>(domain, false)));

        ResourceLocation daburaId = new ResourceLocation("jujutsucrafts", "dabura_karaba");
        assertFalse(JjcEpicfightBipedTargets.getManifestEntityIds().contains(daburaId));
        Map<ResourceLocation, JsonElement> patches = new HashMap<>(Map.of(daburaId, new JsonObject(),
                new ResourceLocation("jujutsucraft", "sukuna"), new JsonObject()));
        // The map is copied into a HashMap because the gate removes entries in place; one of the
        // two is removed.
        JjcEpicfightMobpatchGate.dropEpicExcludedJjskMobPatches(patches);
        assertEquals(1, patches.size());
        DaburaKarabaChieftainEntity dabura = chieftain(X + 5, Y, Z);
        assertFalse(JjcEpicfightBipedRendererRegistration.shouldApplyJjkArmorTextureRedirect(dabura));
        EntityRendererProvider<?> provider = Host.loader().renderers.getRenderers().get(JujutsucraftsModEntities.DABURA_KARABA.get());
        assertTrue(provider.m_174009_(new EntityRendererProvider.Context()) instanceof DaburaKarabaRenderer);
        int drawn = JujutsucraftEpicArmorDraw.wearablesDrawn;
        JujutsucraftEpicArmorDraw.renderWearables(dabura, null, null, null, new PoseStack(), 0, 0.0F);
        // An unchanged counter means renderWearables drew nothing for Dabura.
        assertEquals(drawn, JujutsucraftEpicArmorDraw.wearablesDrawn);

        // The clothes model nests a same-named bone under each leg root; the renderer keeps the roots.
        GeoBone right = new GeoBone(null, "armorRightLeg"), left = new GeoBone(null, "armorLeftLeg");
        // Each child bone has its parent's name, so a lookup by name alone could return the nested
        // bone rather than the root.
        new GeoBone(right, "armorRightLeg");
        new GeoBone(left, "armorLeftLeg");
        ClothesDaburaArmorRenderer renderer = new ClothesDaburaArmorRenderer();
        renderer.render(new BakedGeoModel(List.of(right, left)));
        assertSame(right, renderer.getRightLegBone());
        assertSame(left, renderer.getLeftLegBone());
    }

    /**
     * Filters only by type, with no check on removal, unlike DaburaBossJobsTest.all.
     */
    private static <T extends Entity> List<T> entities(Class<T> type) {
        return Host.overworld().m_8583_().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
