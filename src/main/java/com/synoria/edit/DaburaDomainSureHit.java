/*
 * Decides when attacks tied to the Dabura technique get domain sure-hit behaviour, and narrows
 * area attacks either to their real blast box or to the closed domain sphere. An attack source
 * resolves to a living owner through findDaburaTechniqueOwner: either the source itself, or the
 * entity named by its OWNER_UUID tag. findUsableDomainOwner then also requires a domain effect
 * without the Failed or Cover flags. Two thread-local states carry context between hook calls. One
 * is a stack of range-attack passes, pushed by beginRangeAttackPass and popped by
 * finishRangeAttackPass. The other is a single projectile pass: beginTechniqueProjectilePass opens
 * it, and finishTechniqueProjectilePass closes it and may fire a domain-wide range attack, unless
 * markAutomaticDomainPass flagged the pass first.
 */
package com.synoria.edit;

import java.util.ArrayDeque;
import java.util.Deque;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeed2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeedEntity;
import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DaburaDomainSureHit {
    /**
     * Skill values that round into 7100 up to but excluding 7200 count as Dabura skills; see
     * isDaburaSkill.
     */
    private static final long DABURA_SKILL_MIN = 7100L;
    private static final long DABURA_SKILL_MAX_EXCLUSIVE = 7200L;
    /**
     * Compared against the rounded PlayerCurseTechnique and PlayerCurseTechnique2 values to detect
     * a player caster.
     */
    private static final long DABURA_TECHNIQUE_ID = 71L;
    /**
     * Skill values that are accepted for light beams (7105) and malice entities (7106); they are
     * compared with == against the stored double, so a fractional value does not match.
     */
    private static final double MALICIOUS_LIGHT_SKILL = 7105;
    private static final double MALICIOUS_LIGHT_CROSS_SKILL = 7106;

    /**
     * Holds at most one open projectile pass per thread; beginTechniqueProjectilePass clears it
     * first, so an outer pass is lost if another begins inside it.
     */
    private static final ThreadLocal<ProjectilePassContext> PROJECTILE_PASS =
            new ThreadLocal<>();
    /**
     * A stack so that a range attack started inside another range attack keeps its own center, and
     * the outer center comes back when the inner one finishes.
     */
    private static final ThreadLocal<Deque<RangeAttackContext>> RANGE_ATTACK_PASSES =
            ThreadLocal.withInitial(ArrayDeque::new);

    private DaburaDomainSureHit() {
    }

    /**
     * Copies the owner's domain center onto the attack source's x/y/z_pos_doma tags. When the
     * owner has no stored center, its position is used, with y at mid-height. Nothing happens
     * without a usable domain or when the source is the owner itself.
     */
    public static void prepareDomainCenter(LevelAccessor world, Entity attackSource) {
        LivingEntity owner = findUsableDomainOwner(world, attackSource);
        if (owner == null || owner == attackSource) {
            return;
        }
        CompoundTag ownerData = owner.getPersistentData();
        CompoundTag sourceData = attackSource.getPersistentData();
        sourceData.m_128347_("x_pos_doma", ownerData.m_128441_("x_pos_doma")
                ? ownerData.m_128459_("x_pos_doma") : owner.m_20185_());
        sourceData.m_128347_("y_pos_doma", ownerData.m_128441_("y_pos_doma")
                ? ownerData.m_128459_("y_pos_doma") : owner.m_20186_() + owner.m_20206_() * 0.5D);
        sourceData.m_128347_("z_pos_doma", ownerData.m_128441_("z_pos_doma")
                ? ownerData.m_128459_("z_pos_doma") : owner.m_20189_());
    }

    /**
     * Must be paired with finishRangeAttackPass on the same thread; otherwise
     * physicallyHitsCurrentRangeAttack keeps reading a stale center.
     */
    public static void beginRangeAttackPass(double x, double y, double z,
                                            Entity attackSource) {
        RANGE_ATTACK_PASSES.get().push(new RangeAttackContext(attackSource, new Vec3(x, y, z)));
    }

    /**
     * Pops the innermost pass, tolerating an empty stack, and drops the thread-local once nothing
     * remains.
     */
    public static void finishRangeAttackPass() {
        Deque<RangeAttackContext> passes = RANGE_ATTACK_PASSES.get();
        if (!passes.isEmpty()) {
            passes.pop();
        }
        if (passes.isEmpty()) {
            RANGE_ATTACK_PASSES.remove();
        }
    }

    /**
     * True only when a player who is guarding (GUARD effect or guard tag) and has positive Damage
     * is hit during a range pass whose source is a darkness entity owned by a Dabura. A blank
     * OWNER_UUID or any other source yields false.
     */
    public static boolean shouldPreserveNpcDarknessPlayerGuard(Entity target) {
        if (target instanceof Player player && !(player.getPersistentData().m_128459_("Damage") <= 0.0D)
                && (player.m_21023_(JujutsucraftModMobEffects.GUARD.get())
                || player.getPersistentData().m_128471_("guard"))) {
            RangeAttackContext context = RANGE_ATTACK_PASSES.get().peek();
            if (context != null && context.attackSource instanceof EntityDarknessEntity darkness) {
                String ownerUuid = darkness.getPersistentData().m_128461_("OWNER_UUID");
                if (ownerUuid.isEmpty()) {
                    return false;
                }
                Entity owner = GetEntityFromUUIDProcedure.execute(darkness.m_9236_(), ownerUuid);
                return DaburaOpenDomain.isAnyDabura(owner);
            }
        }
        return false;
    }

    /**
     * Tests the target's bounding box against a cube centred on the current pass center that
     * extends Range/2 each way; for example, Range 8 reaches 4 blocks out. If no pass is open, or
     * the innermost pass belongs to another source, the source's own position is used. A Range of
     * zero or less never hits.
     */
    public static boolean physicallyHitsCurrentRangeAttack(Entity attackSource, Entity target) {
        double range = attackSource.getPersistentData().m_128459_("Range");
        if (range <= 0.0D) {
            return false;
        }

        Deque<RangeAttackContext> passes = RANGE_ATTACK_PASSES.get();
        RangeAttackContext context = passes.peek();
        Vec3 center = context == null || context.attackSource != attackSource
                ? attackSource.m_20182_() : context.center;
        AABB attackBox = new AABB(center, center).m_82400_(range / 2.0D);
        return attackBox.m_82381_(target.m_20191_());
    }

    public static boolean hasUsableDomain(LevelAccessor world, Entity attackSource) {
        return findUsableDomainOwner(world, attackSource) != null;
    }

    /**
     * Null when there is no usable owner; otherwise the owner's DOMAIN_EXPANSION instance, which
     * findUsableDomainOwner already required to be present.
     */
    public static MobEffectInstance getUsableDomainEffect(LevelAccessor world, Entity attackSource) {
        LivingEntity owner = findUsableDomainOwner(world, attackSource);
        return owner == null ? null : owner.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
    }

    /**
     * Lets a darkness entity pull anything, unless its owner is a Dabura caster whose domain
     * effect has m_19564_() equal to 0 and no Failed or Cover flag; then only targets inside the
     * domain sphere qualify. Non-darkness entities, null targets, blank UUIDs and unresolved
     * owners all pass.
     */
    public static boolean canDarknessPullTarget(LevelAccessor world, Entity darkness,
                                                Entity target) {
        if (!(darkness instanceof EntityDarknessEntity) || target == null) {
            return true;
        }
        String ownerUuid = darkness.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid.isEmpty()) {
            return true;
        }
        Entity owner = GetEntityFromUUIDProcedure.execute(world, ownerUuid);
        if (!(owner instanceof LivingEntity livingOwner) || !isDaburaCaster(owner)) {
            return true;
        }
        MobEffectInstance domain =
                livingOwner.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        if (domain == null || domain.m_19564_() != 0
                || owner.getPersistentData().m_128471_("Failed")
                || owner.getPersistentData().m_128471_("Cover")) {
            return true;
        }
        return isInsideClosedDomain(world, owner, target);
    }

    /**
     * The same gate for sure-hit. When the owner's domain effect has m_19564_() equal to 0, the
     * target must lie inside the domain sphere. Any other value, no usable owner, or a null target
     * imposes no restriction.
     */
    public static boolean canDomainSureHitTarget(LevelAccessor world, Entity attackSource,
                                                 Entity target) {
        LivingEntity owner = findUsableDomainOwner(world, attackSource);
        if (owner == null || target == null) {
            return true;
        }
        MobEffectInstance domain = owner.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        return domain == null || domain.m_19564_() != 0 || isInsideClosedDomain(world, owner, target);
    }

    /**
     * A strict sphere test from the stored domain center (or the owner's mid-height) to the
     * target's mid-height, using the world DomainExpansionRadius. For example, with radius 16, a
     * target exactly 16 blocks away is outside.
     */
    private static boolean isInsideClosedDomain(LevelAccessor world, Entity owner,
                                                Entity target) {
        CompoundTag ownerData = owner.getPersistentData();
        double centerX = ownerData.m_128441_("x_pos_doma")
                ? ownerData.m_128459_("x_pos_doma") : owner.m_20185_();
        double centerY = ownerData.m_128441_("y_pos_doma")
                ? ownerData.m_128459_("y_pos_doma") : owner.m_20186_() + owner.m_20206_() * 0.5D;
        double centerZ = ownerData.m_128441_("z_pos_doma")
                ? ownerData.m_128459_("z_pos_doma") : owner.m_20189_();
        double radius = JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius;
        double dx = centerX - target.m_20185_();
        double dy = centerY - (target.m_20186_() + target.m_20206_() * 0.5D);
        double dz = centerZ - target.m_20189_();
        return dx * dx + dy * dy + dz * dz < radius * radius;
    }

    /**
     * Resolves the technique owner, then rejects it if it has no DOMAIN_EXPANSION effect or
     * carries the Failed or Cover flag.
     */
    public static LivingEntity findUsableDomainOwner(LevelAccessor world, Entity attackSource) {
        LivingEntity livingOwner = findDaburaTechniqueOwner(world, attackSource);
        if (livingOwner == null) {
            return null;
        }

        CompoundTag ownerData = livingOwner.getPersistentData();
        MobEffectInstance domain =
                livingOwner.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        if (domain == null || ownerData.m_128471_("Failed") || ownerData.m_128471_("Cover")) {
            return null;
        }

        return livingOwner;
    }

    /**
     * Opens a pass only for a light beam with skill 7105 or a malice entity with skill 7106 whose
     * owner has a usable domain. Any earlier pass on this thread is discarded first, and
     * projectiles tagged noAttack are refused.
     */
    public static boolean beginTechniqueProjectilePass(LevelAccessor world, Entity projectile) {
        PROJECTILE_PASS.remove();
        if (projectile == null || projectile.getPersistentData().m_128471_("noAttack")) {
            return false;
        }

        double skill = projectile.getPersistentData().m_128459_("skill");
        boolean supportedProjectile =
                (projectile instanceof EntityLightBeamEntity
                        && skill == MALICIOUS_LIGHT_SKILL)
                        || (projectile instanceof EntityMaliceEntity
                        && skill == MALICIOUS_LIGHT_CROSS_SKILL);
        LivingEntity owner = findUsableDomainOwner(world, projectile);
        if (!supportedProjectile || owner == null || owner.m_9236_().m_5776_()) {
            return false;
        }

        PROJECTILE_PASS.set(new ProjectilePassContext(projectile, owner));
        return true;
    }

    /**
     * Called with the owner as source, this flags the open pass so that
     * finishTechniqueProjectilePass skips its own domain attack and no duplicate attack runs.
     */
    public static void markAutomaticDomainPass(Entity attackSource) {
        ProjectilePassContext context = PROJECTILE_PASS.get();
        if (context != null && context.owner == attackSource) {
            context.automaticDomainPass = true;
        }
    }

    /**
     * Fires only when the open pass belongs to this same projectile and is not flagged automatic.
     * The finally block clears the pass in every case, including when the attack throws.
     */
    public static void finishTechniqueProjectilePass(LevelAccessor world, Entity projectile) {
        ProjectilePassContext context = PROJECTILE_PASS.get();
        try {
            if (context == null || context.projectile != projectile || context.automaticDomainPass) {
                return;
            }
            fireProjectileDomainPass(world, context);
        } finally {
            PROJECTILE_PASS.remove();
        }
    }

    /**
     * Rechecks that the owner still has the same usable domain. It then writes Damage, knockback,
     * effect, Range and DomainAttack onto the owner's data and runs RangeAttackProcedure from the
     * domain center with the owner as source.
     */
    private static void fireProjectileDomainPass(LevelAccessor world,
                                                 ProjectilePassContext context) {
        Entity projectile = context.projectile;
        LivingEntity owner = context.owner;
        if (findUsableDomainOwner(world, projectile) != owner) {
            return;
        }

        CompoundTag projectileData = projectile.getPersistentData();
        CompoundTag ownerData = owner.getPersistentData();
        double skill = projectileData.m_128459_("skill");
        if (projectile instanceof EntityLightBeamEntity && skill == MALICIOUS_LIGHT_SKILL) {
            // Damage grows 20% per cnt6 step; for example, cnt6 of 5 gives 23 × 2.0 = 46.
            ownerData.m_128347_("Damage",
                    23.0D * (1.0D + projectileData.m_128459_("cnt6") * 0.2D));
            ownerData.m_128347_("knockback", 0.0D);
            ownerData.m_128347_("effect", 0.0D);
        } else if (projectile instanceof EntityMaliceEntity
                && skill == MALICIOUS_LIGHT_CROSS_SKILL) {
            // Damage grows 15% per cnt6 step; for example, cnt6 of 4 gives 27 × 1.6 = 43.2.
            ownerData.m_128347_("Damage",
                    27.0D * (1.0D + projectileData.m_128459_("cnt6") * 0.15D));
            ownerData.m_128347_("knockback", -0.1D);
            ownerData.m_128347_("effect", 5.0D);
        } else {
            return;
        }

        MobEffectInstance domain =
                owner.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        // The multiplier is 6 when the domain effect's m_19564_() exceeds 0 and 2 otherwise; a
        // radius of 16 gives Range 96 or 32.
        double domainRange = JujutsucraftModVariables.MapVariables
                .get(world).DomainExpansionRadius
                * ((domain != null && domain.m_19564_() > 0) ? 6.0D : 2.0D);
        ownerData.m_128347_("Range", domainRange);
        ownerData.m_128379_("DomainAttack", true);

        double domainX = ownerData.m_128441_("x_pos_doma")
                ? ownerData.m_128459_("x_pos_doma") : owner.m_20185_();
        double domainY = ownerData.m_128441_("y_pos_doma")
                ? ownerData.m_128459_("y_pos_doma")
                : owner.m_20186_() + owner.m_20206_() * 0.5D;
        double domainZ = ownerData.m_128441_("z_pos_doma")
                ? ownerData.m_128459_("z_pos_doma") : owner.m_20189_();
        RangeAttackProcedure.execute(world, domainX, domainY, domainZ, owner);
    }

    public static boolean isDaburaTechniqueAttack(LevelAccessor world, Entity attackSource) {
        return findDaburaTechniqueOwner(world, attackSource) != null;
    }

    /**
     * A Dabura caster is its own owner only while its skill rounds into 7100–7199. Any other
     * source needs an OWNER_UUID that resolves to a living Dabura caster, and must either carry
     * such a skill or be one of the listed technique entity types.
     */
    public static LivingEntity findDaburaTechniqueOwner(LevelAccessor world, Entity attackSource) {
        if (attackSource == null) {
            return null;
        }

        if (isDaburaCaster(attackSource)) {
            return attackSource instanceof LivingEntity livingSource
                    && isDaburaSkill(attackSource.getPersistentData().m_128459_("skill"))
                    ? livingSource : null;
        }

        String ownerUuid = attackSource.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid.isEmpty()) {
            return null;
        }

        Entity owner = GetEntityFromUUIDProcedure.execute(world, ownerUuid);
        if (!(owner instanceof LivingEntity livingOwner) || !isDaburaCaster(owner)) {
            return null;
        }

        return isDaburaSkill(attackSource.getPersistentData().m_128459_("skill"))
                || isDaburaTechniqueEntity(attackSource) ? livingOwner : null;
    }

    private static boolean isDaburaTechniqueEntity(Entity attackSource) {
        return attackSource instanceof EntityLightBeamEntity
                || attackSource instanceof EntityLightBeam2Entity
                || attackSource instanceof EntityMaliceEntity
                || attackSource instanceof EntityDarknessEntity
                || attackSource instanceof EntityLightSpeedEntity
                || attackSource instanceof EntityLightSpeed2Entity;
    }

    /**
     * Accepts entities recognised by DaburaOpenDomain.isDabura, or players whose first or second
     * technique rounds to 71. A player without the capability counts as not a caster.
     */
    private static boolean isDaburaCaster(Entity entity) {
        if (DaburaOpenDomain.isDabura(entity)) {
            return true;
        }
        if (entity instanceof Player player) {
            return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .map(vars -> Math.round(vars.PlayerCurseTechnique) == DABURA_TECHNIQUE_ID
                            || Math.round(vars.PlayerCurseTechnique2) == DABURA_TECHNIQUE_ID)
                    .orElse(false);
        }
        return false;
    }

    /**
     * For example, 7105.4 rounds to 7105 and counts, while 7199.6 rounds to 7200 and does not.
     */
    private static boolean isDaburaSkill(double skill) {
        long roundedSkill = Math.round(skill);
        return roundedSkill >= DABURA_SKILL_MIN && roundedSkill < DABURA_SKILL_MAX_EXCLUSIVE;
    }

    /**
     * Per-pass state; automaticDomainPass starts false and only markAutomaticDomainPass sets it.
     */
    private static final class ProjectilePassContext {
        private final Entity projectile;
        private final LivingEntity owner;
        private boolean automaticDomainPass;

        private ProjectilePassContext(Entity projectile, LivingEntity owner) {
            this.projectile = projectile;
            this.owner = owner;
        }
    }

    private record RangeAttackContext(Entity attackSource, Vec3 center) {
    }
}
