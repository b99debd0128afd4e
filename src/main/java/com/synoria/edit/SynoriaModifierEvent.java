package com.synoria.edit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucrafts.entity.EntityPiercingBloodEntity;
import net.mcreator.jujutsucrafts.entity.ItadoriYujiModuloEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod class and its event hub: the network channel, the server-side per-tick helpers, and the
 * Itadori Modulo kit (who is Modulo, Dismantle modes and slashes, Divine Flame: Open, Black Flash,
 * Piercing Blood). Modulo state lives in the user's persistent data under jjsk_modulo_ keys.
 */
@Mod("jjsk_synoria_edit")
public class SynoriaModifierEvent {
    public static final String MODID = "jjsk_synoria_edit";
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);
    private static int messageID = 0;
    /** Written from the client thread and the server thread, so a concurrent map. */
    private static final Map<UUID, Boolean> PLAYFUL_CLOUD_CLIENT_HOLDING = new ConcurrentHashMap<>();

    // Technique ids in either player slot, and the level from which the kit counts as awakened, as
    // SynoriaModuloCanSeeSlashMixin reads them.
    private static final double MODULO_TECHNIQUE = 21.0D;
    private static final double MODULO_TECHNIQUE_ALT = 84.0D;
    private static final double MODULO_MIN_LEVEL = 30.0D;

    private static final int DISMANTLE_SLOT = 11;
    private static final double DISMANTLE_SKILL = 105.0D;
    // The host's cnt7 values for Dismantle: 1 rapid cuts, 2 charged slash.
    private static final double RAPID_MODE = 1.0D;
    private static final double CHARGED_MODE = 2.0D;
    // The host's full charge (cnt6).
    private static final double FULL_CHARGE = 5.0D;
    // Menu figures: dismantle1-3 show 100, dismantle4 shows 300 (SynoriaComboMenuMixin).
    private static final int RAPID_COST = 100;
    private static final int DESTRUCTIVE_COST = 300;
    // Chosen: the 20-tick post-technique gap and the 200-tick end-of-cast cooldown the Dabura code uses.
    private static final int RAPID_COOLDOWN_TICKS = 20;
    private static final int CHARGED_COOLDOWN_TICKS = 200;
    // One Open per domain, as SukunaPostDomainOpen grants one Open charge per domain.
    private static final int OPEN_USES_PER_DOMAIN = 1;
    // DismantleInversionGuard's Deep Concentration grant.
    private static final int DEEP_CONCENTRATION_TICKS = 200;
    // SplitSoulKatanaEnhancements' debuff length and amplifier.
    private static final int PIERCING_BLOOD_DEBUFF_TICKS = 5 * 20;
    private static final int PIERCING_BLOOD_DEBUFF_AMPLIFIER = 1;

    private static final String DIVINE_FLAME_OPEN_DOMAIN_REQUIRED =
            "message.jjsk_synoria_edit.divine_flame_open_domain_required";
    private static final String MODE_TAG = "jjsk_modulo_dismantle_mode";
    private static final String COST_TAG = "jjsk_modulo_dismantle_cost";
    private static final String CHARGED_WATCH_TAG = "jjsk_modulo_dismantle_charged_watch";
    private static final String OPEN_USES_TAG = "jjsk_modulo_divine_flame_open_uses";
    private static final String DEEP_CONCENTRATION_UNTIL_TAG = "jjsk_modulo_deep_concentration_until";
    private static final String SLASH_CHECKED_TAG = "jjsk_modulo_dismantle_checked";
    private static final String MODULO_SLASH_TAG = "jjsk_modulo_dismantle_slash";
    private static final String EXPANDED_TAG = "jjsk_modulo_dismantle_expanded";
    private static final String FULL_CHARGE_TAG = "jjsk_modulo_dismantle_full_charge";
    private static final String SPAWN_YAW_TAG = "jjsk_modulo_dismantle_spawn_yaw";
    private static final String AIM_LATERAL_TAG = "jjsk_modulo_dismantle_aim_lateral";
    private static final String TERRAIN_CELL_TAG = "jjsk_modulo_dismantle_terrain_cell";
    private static final String GUARD_BYPASS_TAG = "jjsk_modulo_dismantle_guard_bypass";

    public SynoriaModifierEvent() {
        // The hub's handlers are instance methods on the Forge bus; nothing listens on the mod bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static synchronized <T> void addNetworkMessage(Class<T> messageType,
            BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
            BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    public static void setPlayfulCloudClientHolding(UUID playerId, boolean holding) {
        if (holding) {
            PLAYFUL_CLOUD_CLIENT_HOLDING.put(playerId, Boolean.TRUE);
        } else {
            PLAYFUL_CLOUD_CLIENT_HOLDING.remove(playerId);
        }
    }

    public static boolean isPlayfulCloudClientHolding(UUID playerId) {
        return PLAYFUL_CLOUD_CLIENT_HOLDING.containsKey(playerId);
    }

    /** Server side only. Order matters: a base Dabura replaced this tick gets nothing further. */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || DaburaAwakeningTransformation.handleTick(entity)) {
            return;
        }
        DaburaBindingCombat.tick(entity);
        if (DaburaDarknessCooldown.shouldTick(entity)) {
            DaburaDarknessCooldown.tick(entity);
        }
        DaburaMaliciousLightCooldown.tick(entity);
        DaburaRelativisticKickCooldown.tick(entity);
        BarrierKnockbackContainment.tick(entity);
        DomainVictoryGrace.tick(entity);
        GojoUnlimitedVoidTimeout.tick(entity);
        NpcDismantleInversionGuard.tick(entity);
        if (entity instanceof ServerPlayer player) {
            DismantleInversionGuard.tick(player);
            DaburaPlayerCursedEnergy.tick(player);
        }
        tickModulo(entity);
    }

    /** LOWEST, and cancelled attacks are not delivered, so only a hit that went through arms it. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingAttack(LivingAttackEvent event) {
        GojoUnlimitedVoidTimeout.arm(event.getSource().m_7639_(), event.getEntity());
    }

    private static void tickModulo(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // Open uses count per domain: they are forgotten once the own domain is gone.
        if (data.m_128441_(OPEN_USES_TAG) && !entity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
            data.m_128473_(OPEN_USES_TAG);
        }
        // A watched charged Dismantle gets its cooldown when the cast has ended.
        if (data.m_128471_(CHARGED_WATCH_TAG) && data.m_128459_("skill") != DISMANTLE_SKILL) {
            data.m_128473_(CHARGED_WATCH_TAG);
            entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
                    CHARGED_COOLDOWN_TICKS, 0, false, false));
        }
    }

    // ---- Who is Modulo ----

    public static boolean isModuloNpc(LivingEntity entity) {
        return entity instanceof ItadoriYujiModuloEntity;
    }

    /** Reads the synced player variables, so the client and the server agree. */
    public static boolean isModuloPlayer(Player player) {
        if (player == null) {
            return false;
        }
        JujutsucraftModVariables.PlayerVariables vars = variables(player);
        boolean technique = vars.PlayerCurseTechnique == MODULO_TECHNIQUE
                || vars.PlayerCurseTechnique2 == MODULO_TECHNIQUE
                || vars.PlayerCurseTechnique == MODULO_TECHNIQUE_ALT
                || vars.PlayerCurseTechnique2 == MODULO_TECHNIQUE_ALT;
        return technique && vars.PlayerLevel >= MODULO_MIN_LEVEL;
    }

    public static boolean isModuloPlayerOrNpc(LivingEntity entity) {
        return entity instanceof Player player ? isModuloPlayer(player) : isModuloNpc(entity);
    }

    /** A Modulo user, or an entity whose OWNER_UUID resolves to one. */
    public static boolean isModuloOwnedEntity(Entity entity) {
        if (entity == null) {
            return false;
        }
        if (entity instanceof LivingEntity living && isModuloPlayerOrNpc(living)) {
            return true;
        }
        Entity owner = ownerOf(entity);
        return owner != entity && owner instanceof LivingEntity living && isModuloPlayerOrNpc(living);
    }

    public static boolean isModuloDismantleSelection(Player player) {
        return isModuloPlayer(player) && selectedSlot(player) == DISMANTLE_SLOT;
    }

    public static boolean isModuloDismantleInversionSelection(Player player) {
        return isModuloPlayer(player) && selectedSlot(player) == DismantleInversionGuard.SELECTED_SKILL_ID;
    }

    // ---- Dismantle: modes, cost, cooldowns ----

    /**
     * At key press: sneaking picks the destructive charged slash, otherwise rapid cuts. A running
     * Dismantle keeps its mode; pressing with another slot selected drops a stale capture.
     */
    public static void captureModuloDismantleUseMode(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (player.m_9236_().m_5776_() || data.m_128459_("skill") == DISMANTLE_SKILL) {
            return;
        }
        if (isModuloDismantleSelection(player)) {
            data.m_128347_(MODE_TAG, player.m_6144_() ? CHARGED_MODE : RAPID_MODE);
        } else {
            data.m_128473_(MODE_TAG);
        }
    }

    /** Before the host picks cnt7 from the live sneak state (it only picks while cnt7 is 0). */
    public static void applyCapturedModuloDismantleMode(Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_()) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        double mode = data.m_128459_(MODE_TAG);
        if (mode != 0.0D && data.m_128459_("cnt7") == 0.0D) {
            data.m_128347_("cnt7", mode);
        }
    }

    /** A captured charged Dismantle needs no holding: full charge at once, released at once. */
    public static void prepareInstantModuloDismantle(Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_()) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        if (data.m_128459_(MODE_TAG) != CHARGED_MODE || data.m_128459_("cnt7") != CHARGED_MODE) {
            return;
        }
        if (data.m_128459_("cnt6") < FULL_CHARGE) {
            data.m_128347_("cnt6", FULL_CHARGE);
        }
        data.m_128379_("PRESS_Z", false);
    }

    public static void clearCapturedModuloDismantleModeIfResolved(Entity entity) {
        if (entity == null) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        if (data.m_128441_(MODE_TAG) && data.m_128459_("skill") != DISMANTLE_SKILL) {
            data.m_128473_(MODE_TAG);
        }
    }

    public static boolean isModuloDismantleRapidUse(ServerPlayer player) {
        return !isDestructiveUse(player);
    }

    public static void ensureModuloRapidDismantleCooldown(ServerPlayer player) {
        if (!player.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
            player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
                    RAPID_COOLDOWN_TICKS, 0, false, false));
        }
    }

    /** true starts watching (the cooldown follows the end of the cast), false stops. */
    public static void watchModuloChargedDismantleCooldown(ServerPlayer player, boolean watch) {
        if (watch) {
            player.getPersistentData().m_128379_(CHARGED_WATCH_TAG, true);
        } else {
            player.getPersistentData().m_128473_(CHARGED_WATCH_TAG);
        }
    }

    /** The menu's number: the cost stored by the last update, else the current mode's cost. */
    public static int getModuloDismantleCost(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128441_(COST_TAG) ? data.m_128451_(COST_TAG)
                : (int) getModuloDismantleCost(isDestructiveUse(player));
    }

    public static double getModuloDismantleCost(boolean destructive) {
        return destructive ? DESTRUCTIVE_COST : RAPID_COST;
    }

    public static void updateModuloDismantleCostForUse(ServerPlayer player) {
        player.getPersistentData().m_128405_(COST_TAG, (int) getModuloDismantleCost(isDestructiveUse(player)));
    }

    /** The captured mode when there is one, else the live sneak state (sneaking = destructive). */
    private static boolean isDestructiveUse(Player player) {
        double mode = player.getPersistentData().m_128459_(MODE_TAG);
        return mode != 0.0D ? mode == CHARGED_MODE : player.m_6144_();
    }

    // ---- Dismantle: slashes ----

    /**
     * Runs on every server tick of a slash. The first call decides: a slash from a Modulo user
     * casting Dismantle is a Modulo slash; in the charged mode it is also expanded, with its spawn
     * yaw, aimed lateral coordinate and expiry. Later calls only keep the synced flag set.
     */
    public static void prepareModuloDismantleSlash(ProjectileSlashEntity slash) {
        CompoundTag data = slash.getPersistentData();
        if (!data.m_128471_(SLASH_CHECKED_TAG)) {
            data.m_128379_(SLASH_CHECKED_TAG, true);
            classifySlash(slash, data);
        }
        if (data.m_128471_(EXPANDED_TAG) && slash instanceof ModuloSlashSync sync
                && !sync.jjsk$isExpandedModuloSlash()) {
            sync.jjsk$setExpandedModuloSlash(true);
        }
    }

    private static void classifySlash(ProjectileSlashEntity slash, CompoundTag data) {
        Entity owner = ownerOf(slash);
        if (!(owner instanceof LivingEntity caster) || !isModuloPlayerOrNpc(caster)) {
            return;
        }
        CompoundTag casterData = caster.getPersistentData();
        // The guard-bypass tag is written at spawn for a charged Modulo Dismantle slash
        // (SynoriaDismantleProjectileGuardBypassMixin), so it still counts once the cast has ended.
        boolean charged = data.m_128471_(GUARD_BYPASS_TAG);
        boolean dismantle = charged || casterData.m_128459_("skill") == DISMANTLE_SKILL
                || data.m_128459_("skill") == DISMANTLE_SKILL;
        if (!dismantle) {
            return;
        }
        data.m_128379_(MODULO_SLASH_TAG, true);
        if (!charged && casterData.m_128459_("cnt7") != CHARGED_MODE) {
            return;
        }
        data.m_128379_(EXPANDED_TAG, true);
        // The slash carries the caster's cnt6 from SetRangedAmmoProcedure.
        double charge = Math.max(data.m_128459_("cnt6"), casterData.m_128459_("cnt6"));
        data.m_128379_(FULL_CHARGE_TAG, charge >= FULL_CHARGE);
        float yaw = caster.m_146908_();
        double radians = Math.toRadians(yaw);
        // The cut stays centred on the aim: the caster's target, else the caster itself, projected
        // on the lateral axis (cos yaw, sin yaw) that ModuloDismantlePathTerrain uses.
        Entity aim = caster instanceof Mob mob && mob.m_5448_() != null ? mob.m_5448_() : caster;
        Vec3 aimPos = aim.m_20182_();
        data.m_128350_(SPAWN_YAW_TAG, yaw);
        data.m_128347_(AIM_LATERAL_TAG, aimPos.f_82479_ * Math.cos(radians) + aimPos.f_82481_ * Math.sin(radians));
        if (slash instanceof ModuloSlashSync sync) {
            sync.jjsk$setExpandedModuloSlash(true);
        }
        ModuloSlashExpiry.register(slash);
    }

    /** Reads the synced flag, so it also holds on the client. */
    public static boolean isExpandedModuloDismantleSlash(Entity entity) {
        return entity instanceof ModuloSlashSync sync && sync.jjsk$isExpandedModuloSlash();
    }

    public static boolean isFullChargeModuloDismantleSlash(Entity entity) {
        return isExpandedModuloDismantleSlash(entity) && entity.getPersistentData().m_128471_(FULL_CHARGE_TAG);
    }

    /**
     * Every slash but a full-charge Modulo one keeps the upstream terrain cut. A full-charge slash
     * does not cut twice in a row at the same block.
     */
    public static boolean shouldProcessModuloDismantleTerrain(Entity entity, double x, double y, double z) {
        CompoundTag data = entity.getPersistentData();
        if (!data.m_128471_(MODULO_SLASH_TAG) || !isFullChargeModuloDismantleSlash(entity)) {
            return true;
        }
        long cell = BlockPos.m_274561_(x, y, z).m_121878_();
        if (data.m_128441_(TERRAIN_CELL_TAG) && data.m_128454_(TERRAIN_CELL_TAG) == cell) {
            return false;
        }
        data.m_128356_(TERRAIN_CELL_TAG, cell);
        return true;
    }

    // ---- Divine Flame: Open ----

    /** No side effect: the own domain must be up and this domain's use not spent. */
    public static boolean canUseDivineFlameOpen(ServerPlayer player) {
        return canUseOpen(player);
    }

    /** Every non-Modulo caster passes; a Modulo caster spends this domain's use. */
    public static boolean tryConsumeDivineFlameOpenUse(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !isModuloPlayerOrNpc(entity)) {
            return true;
        }
        if (!canUseOpen(entity)) {
            return false;
        }
        CompoundTag data = entity.getPersistentData();
        data.m_128405_(OPEN_USES_TAG, data.m_128451_(OPEN_USES_TAG) + 1);
        return true;
    }

    public static void notifyDivineFlameOpenDomainRequired(Player player) {
        player.m_5661_(Component.m_237115_(DIVINE_FLAME_OPEN_DOMAIN_REQUIRED), false);
    }

    private static boolean canUseOpen(LivingEntity entity) {
        return entity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                && entity.getPersistentData().m_128451_(OPEN_USES_TAG) < OPEN_USES_PER_DOMAIN;
    }

    // ---- Black Flash and Piercing Blood ----

    /** Each Black Flash adds 200 ticks to a Deep Concentration the Modulo user already has. */
    public static void extendModuloDeepConcentrationFromBlackFlash(Entity entity) {
        if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isModuloPlayerOrNpc(living)
                || !living.m_21023_(JujutsucraftModMobEffects.DEEP_CONCENTRATION.get())) {
            return;
        }
        long now = living.m_9236_().m_46467_();
        // From the later of the own tag and the effect's remaining time (it may come from elsewhere, a parry).
        long until = Math.max(living.getPersistentData().m_128454_(DEEP_CONCENTRATION_UNTIL_TAG),
                now + living.m_21124_(JujutsucraftModMobEffects.DEEP_CONCENTRATION.get()).m_19557_());
        applyDeepConcentration(living, now, until + DEEP_CONCENTRATION_TICKS);
    }

    /** A landed Black Flash skill grants at least 200 ticks of Deep Concentration. */
    public static void grantModuloDeepConcentrationFromBlackFlashSkill(Entity entity) {
        if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isModuloPlayerOrNpc(living)) {
            return;
        }
        long now = living.m_9236_().m_46467_();
        long until = Math.max(living.getPersistentData().m_128454_(DEEP_CONCENTRATION_UNTIL_TAG),
                now + DEEP_CONCENTRATION_TICKS);
        applyDeepConcentration(living, now, until);
    }

    private static void applyDeepConcentration(LivingEntity living, long now, long until) {
        living.getPersistentData().m_128356_(DEEP_CONCENTRATION_UNTIL_TAG, until);
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DEEP_CONCENTRATION.get(),
                (int) (until - now), 0, true, true));
    }

    /** Blood from a Modulo user slows and weakens whoever it hits, never its owner. */
    public static void applyModuloPiercingBloodDebuff(EntityPiercingBloodEntity piercingBlood, LivingEntity target) {
        if (target.m_9236_().m_5776_() || !target.m_6084_()) {
            return;
        }
        Entity owner = ownerOf(piercingBlood);
        if (!(owner instanceof LivingEntity caster) || caster == target || !isModuloPlayerOrNpc(caster)) {
            return;
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, PIERCING_BLOOD_DEBUFF_TICKS,
                PIERCING_BLOOD_DEBUFF_AMPLIFIER, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, PIERCING_BLOOD_DEBUFF_TICKS,
                PIERCING_BLOOD_DEBUFF_AMPLIFIER, false, false));
    }

    // ---- Helpers ----

    private static JujutsucraftModVariables.PlayerVariables variables(Player player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
    }

    /** The selected slot within its block of 2100, as SynoriaDivineFlameOpenCostGuardMixin reads it. */
    private static int selectedSlot(Player player) {
        return Math.floorMod((int) Math.round(variables(player).PlayerSelectCurseTechnique), 2100);
    }

    private static Entity ownerOf(Entity entity) {
        String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
        return ownerUuid.isEmpty() ? null : GetEntityFromUUIDProcedure.execute(entity.m_9236_(), ownerUuid);
    }
}
