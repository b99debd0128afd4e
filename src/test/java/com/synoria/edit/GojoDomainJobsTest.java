/*
 * Checks the mod's changes to Gojo's techniques and domains, jobs J30 to J37. Each test spawns
 * entities through Host, sets owner data, persistent-data keys and effects, runs exact tick
 * counts, then asserts health, motion, removal and flags. Every test starts from an empty world.
 * The static helpers are also used by DomainRulesTest: spawn places at y 64, effect applies a
 * quiet amplifier-0 effect, purples counts Purple entities, and barrierWall builds a wall of
 * blocks tagged as barriers.
 */
package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.mcreator.jujutsucraft.entity.DomainExpansionEntityEntity;
import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.JogoEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.entity.RedEntity;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.*;

/** Gojo technique and domain jobs J30..J37, driven through the host stand-in. */
class GojoDomainJobsTest {
    /**
     * barrierWall adds this block's id to the jujutsucraft:barrier tag and places its default
     * state.
     */
    static final Block BARRIER = new Block(new ResourceLocation("jujutsucraft", "barrier_block"), -1.0F);

    @BeforeEach
    void clear() { Host.clear(); }

    static <T extends Entity> T spawn(String id, double x, double z) { return Host.spawn(id, x, 64, z); }

    static void effect(LivingEntity e, RegistryObject<MobEffect> effect, int duration) {
        e.m_7292_(new MobEffectInstance(effect.get(), duration, 0, false, false));
    }

    /**
     * Scans every overworld entity, so it counts Purples from any caster.
     */
    static long purples() { return Host.overworld().m_8583_().stream().filter(e -> e instanceof PurpleEntity).count(); }

    /** The host mod's barrier wall: jujutsucraft:barrier blocks in the plane x, 3 high and 5 wide around z. */
    static void barrierWall(int x, int z) {
        // The id is tagged before placing, so the placed blocks count as barriers.
        TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("jujutsucraft", "barrier")).add(BARRIER.id());
        // Rows y 63 through 67 by columns z-2 through z+2, 25 blocks in the plane x, so an entity
        // at y 64 within 2 blocks of z runs into the wall.
        for (int y = 63; y <= 67; y++)
            for (int dz = -2; dz <= 2; dz++) Host.overworld().m_7731_(new BlockPos(x, y, z + dz), BARRIER.m_49966_(), 3);
    }

    @Test
    void J30_blueAndRedUnhurtAndGoneAfter160ActiveTicks() {
        // Blue, Red and Jogo are 40 blocks apart on z.
        BlueEntity blue = spawn("jujutsucraft:blue", 1000, 0);
        RedEntity red = spawn("jujutsucraft:red", 1000, 40);
        JogoEntity jogo = spawn("jujutsucraft:jogo", 1000, 80);
        for (LivingEntity e : new LivingEntity[] {blue, red}) {
            float before = e.m_21223_();
            // A 1000-point hit from the Jogo must be refused and leave the health unchanged.
            assertFalse(e.m_6469_(new DamageSource(jogo, jogo), 1000.0F));
            assertEquals(before, e.m_21223_());
        }
        Host.tick(160); // Blue is active from its 1st tick, Red from its 5th: neither has 160 active ticks yet
        assertTrue(blue.m_6084_() && red.m_6084_());
        Host.tick(6);   // the stock host would keep both until their 300th tick
        // By tick 166 both have been removed.
        assertTrue(blue.m_213877_());
        assertTrue(red.m_213877_());
    }

    @Test
    void J31_playerFullChargeBlueDeals8() {
        // PlayerCurseTechnique 2 makes the player Gojo, and OWNER_UUID ties the Blue to it.
        ServerPlayer gojo = Host.addPlayer("GojoPlayer", 1100, 64, 30);
        gojo.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).PlayerCurseTechnique = 2;
        JogoEntity target = spawn("jujutsucraft:jogo", 1102, 0);
        BlueEntity blue = spawn("jujutsucraft:blue", 1100, 0);
        blue.getPersistentData().m_128359_("OWNER_UUID", gojo.m_20149_());
        blue.getPersistentData().m_128347_("cnt6", 5); // full charge: the stock Damage would be 16
        Host.tick(4); // the Blue hits every 4th tick
        // One hit of 8 takes the Jogo from 200 to 192 health.
        assertEquals(200.0F - 8.0F, target.m_21223_(), 1e-4);
    }

    @Test
    void J32_npcHollowPurpleChargeHeldAndClearedOnExpiry() {
        // The two NPC casters are 300 blocks apart on z, and each gets skill 215.
        GojoSatoruEntity caster = spawn("jujutsucraft:gojo_satoru", 1200, 0);
        GojoSatoruEntity interrupted = spawn("jujutsucraft:gojo_satoru", 1200, 300);
        for (GojoSatoruEntity g : new GojoSatoruEntity[] {caster, interrupted})
            g.getPersistentData().m_128347_("skill", 215); // Hollow Purple, as the Gojo AI starts it
        // caster keeps CURSED_TECHNIQUE with duration -1; interrupted has it for only 30 ticks.
        effect(caster, CURSED_TECHNIQUE, -1);
        effect(interrupted, CURSED_TECHNIQUE, 30);
        int released = 0;
        // Ticks one at a time, up to 110, until the first Purple appears, and records that tick in
        // released.
        for (int t = 1; t <= 110 && released == 0; t++) {
            Host.tick(1);
            if (purples() > 0) released = t;
            if (t == 35) { // the interrupted caster's technique ran out at tick 30: its charge is gone
                CompoundTag data = interrupted.getPersistentData();
                assertEquals(0.0, data.m_128459_("skill"));
                assertFalse(data.m_128441_("jjsk_npc_purple_charge_end"));
                assertFalse(data.m_128471_("PRESS_Z"));
            }
        }
        // The charge is held: the first Purple appears between tick 40 and tick 102.
        assertTrue(released >= 40 && released <= 102, "released at tick " + released); // stock: tick 20
        // Squared distance under 400 means within 20 blocks of the caster's spot; the interrupted
        // caster is 300 blocks away.
        assertTrue(Host.overworld().m_8583_().stream().filter(e -> e instanceof PurpleEntity)
                .allMatch(p -> p.m_20275_(1200, 64, 0) < 400)); // none came from the interrupted caster
    }

    @Test
    void J33_selfDestructPurpleLongerWindowAndKnockback() {
        // The Purple sits 2 blocks before the target, with explode set and Damage 1.
        JogoEntity target = spawn("jujutsucraft:jogo", 1300, 0);
        PurpleEntity purple = spawn("jujutsucraft:purple", 1298, 0);
        purple.getPersistentData().m_128379_("explode", true);
        purple.getPersistentData().m_128347_("Damage", 1);
        // 36 ticks pass before the two measured ticks.
        Host.tick(36);
        Vec3[] seen = new Vec3[2];
        for (int i = 0; i < 2; i++) { // ticks 37 and 38, the target put back beside the Purple each time
            // Resetting position and motion before each tick makes seen hold only that tick's
            // push.
            target.m_6021_(1300, 64, 0);
            target.m_20256_(Vec3.f_82478_);
            Host.tick(1);
            seen[i] = target.m_20184_();
        }
        assertEquals(0.0, seen[0].f_82480_, 1e-9);
        assertTrue(seen[0].f_82479_ > 0.1 && seen[0].f_82479_ < 0.5, seen[0].toString()); // sustained 0.3
        assertTrue(seen[1].f_82479_ > 4.0 && seen[1].f_82480_ > 1.5, seen[1].toString()); // final 5 and +2 up
        // Ticks 39 to 41 leave the Purple alive; tick 42 removes it.
        Host.tick(3);
        assertTrue(purple.m_6084_()); // tick 41: still going (stock: gone at 30)
        Host.tick(1);
        assertTrue(purple.m_213877_());
    }

    @Test
    void J34_unlimitedVoidEnds200TicksAfterFirstHit() {
        // Gojo stands 3 blocks from the victim, with skill_domain 2 and DOMAIN_EXPANSION for 1200
        // ticks.
        GojoSatoruEntity gojo = spawn("jujutsucraft:gojo_satoru", 1400, 0);
        JogoEntity victim = spawn("jujutsucraft:jogo", 1403, 0);
        gojo.getPersistentData().m_128347_("skill_domain", 2);
        effect(gojo, DOMAIN_EXPANSION, 1200);
        Host.tick(50);
        // This hit at tick 50 starts the 200-tick countdown.
        assertTrue(victim.m_6469_(new DamageSource(gojo, gojo), 1.0F)); // the first sure hit
        Host.tick(100);
        assertTrue(victim.m_6469_(new DamageSource(gojo, gojo), 1.0F)); // a later hit does not push the end back
        // After 100 + 99 ticks, one tick before the countdown runs out, the effect is still there.
        Host.tick(99);
        assertTrue(gojo.m_21023_(DOMAIN_EXPANSION.get()));
        Host.tick(1);
        assertFalse(gojo.m_21023_(DOMAIN_EXPANSION.get()));
        assertTrue(gojo.m_21023_(UNSTABLE.get())); // ended as a domain ends
    }

    @Test
    void J35_victoryGraceForWinnerAndLoserBarrierBroken() {
        // Each caster records its own x as its centre, 10 blocks apart, and has DOMAIN_EXPANSION
        // for 1200 ticks; the marker stands on the loser's centre.
        GojoSatoruEntity winner = spawn("jujutsucraft:gojo_satoru", 1500, 0);
        JogoEntity loser = spawn("jujutsucraft:jogo", 1510, 0);
        DomainExpansionEntityEntity marker = spawn("jujutsucraft:domain_expansion_entity", 1510, 0);
        for (LivingEntity e : new LivingEntity[] {winner, loser}) {
            CompoundTag data = e.getPersistentData();
            data.m_128347_("x_pos_doma", e.m_20185_());
            data.m_128347_("y_pos_doma", 64);
            data.m_128347_("z_pos_doma", 0);
            effect(e, DOMAIN_EXPANSION, 1200);
        }
        loser.m_6469_(new DamageSource(winner, winner), 5.0F); // a sure hit from inside Gojo's domain
        // The hit alone removes the loser's domain and sets Break on its marker.
        assertFalse(loser.m_21023_(DOMAIN_EXPANSION.get()));
        assertTrue(marker.getPersistentData().m_128471_("Break"));
        // A cnt_domain_cancel of 7 must be back to 0 after one tick of grace.
        winner.getPersistentData().m_128347_("cnt_domain_cancel", 7);
        Host.tick(1);
        assertEquals(0.0, winner.getPersistentData().m_128459_("cnt_domain_cancel")); // held by the grace
        // 21 ticks after the hit, the marker is gone, more than 150 grace ticks remain, and the
        // winner keeps its domain.
        Host.tick(20);
        assertTrue(marker.m_213877_()); // the loser's barrier collapsed
        assertTrue(winner.getPersistentData().m_128459_("jjsk_domain_victory_grace_ticks") > 150);
        assertTrue(winner.m_21023_(DOMAIN_EXPANSION.get()));
    }

    @Test
    void J36_npcTechniqueLockedUntilUnstableGone() {
        // Gojo targets the Jogo; sukuna_perfect stays without a target.
        GojoSatoruEntity gojo = spawn("jujutsucraft:gojo_satoru", 1600, 0);
        JogoEntity target = spawn("jujutsucraft:jogo", 1610, 0);
        gojo.m_6710_(target);
        LivingEntity idle = spawn("jujutsucraft:sukuna_perfect", 1640, 0); // no target while unstable
        for (LivingEntity npc : new LivingEntity[] {gojo, idle}) effect(npc, DOMAIN_EXPANSION, 1); // runs out on the next tick: UNSTABLE follows
        int ticks = 0;
        // Runs up to 299 ticks while Gojo has UNSTABLE. On each such tick the pending flag must be
        // set and skill must stay 0.
        while (++ticks < 300) {
            Host.tick(1);
            if (!gojo.m_21023_(UNSTABLE.get())) break;
            assertTrue(gojo.getPersistentData().m_128471_("jjsk_domain_technique_lock_pending"));
            assertEquals(0.0, gojo.getPersistentData().m_128459_("skill"), "tick " + ticks); // stock: a technique at once
        }
        // UNSTABLE lasted between 200 and 300 ticks; once it is gone, the flag is cleared and Gojo
        // has picked a skill.
        assertTrue(ticks > 200 && ticks < 300, "unstable for " + ticks);
        assertNotEquals(0.0, gojo.getPersistentData().m_128459_("skill")); // free again
        assertFalse(gojo.getPersistentData().m_128471_("jjsk_domain_technique_lock_pending"));
        // The idle NPC gets a target only after 10 more ticks, and must then pick a skill within 5
        // ticks.
        Host.tick(10);
        ((Mob) idle).m_6710_(target);
        Host.tick(5);
        assertNotEquals(0.0, idle.getPersistentData().m_128459_("skill"), "released without having picked a skill");
    }

    @Test
    void J37_knockbackThroughBarrierUndone() {
        // The wall is at x 1701 around z 0, and the Jogo starts half a block before it.
        barrierWall(1701, 0);
        JogoEntity mob = spawn("jujutsucraft:jogo", 1700.5, 0.5);
        Host.tick(1);
        mob.m_20256_(new Vec3(3.0, 0.0, 0.0)); // knocked 3 blocks through the barrier in one tick
        Host.tick(2);
        // Two ticks after a push of 3 blocks per tick, the Jogo is back at x 1700.5 with zero
        // motion.
        assertEquals(1700.5, mob.m_20185_(), 1e-9);
        assertEquals(Vec3.f_82478_, mob.m_20184_());
    }
}
