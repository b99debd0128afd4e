/*
 * Limits natural mob spawns by a spawn level from 1 to 5 for each entity type, resolved once per
 * server start by CursedSpiritSpawnClassifier with fixed id lists as fallback. On each natural
 * placement check it replaces the outcome with a random roll whose chance depends on the spawn
 * level and the STRONGEST_PLAYER map variable. It then denies the spawn when too many marked
 * entities of that type, or of all managed types, are within 128 blocks, and caches that block
 * briefly by 16-block section. Join, leave and finalize events keep per-dimension maps of marked
 * entities and a map of loaded Megumi entities, which a higher-priority check uses to deny a
 * second natural Megumi. Server stop clears all of this shared static state.
 */
package com.synoria.edit;

import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.jujutsucraft.entity.FushiguroMegumiEntity;
import net.mcreator.jujutsucraft.entity.FushiguroMegumiShibuyaEntity;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NaturalSpawnProgressionLimiter {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Entity type id to spawn level 1 to 5; types resolving to 0 are never stored, so getOrDefault
     * yields 0 for them.
     */
    private static final Map<ResourceLocation, Integer> RESOLVED_SPAWN_LEVELS = new HashMap<>();
    /**
     * Count of resolved types per level, indexed 1 to 5; index 0 stays 0 because only positive
     * levels are counted. The redistribution formulas weight per-level chances by these counts.
     */
    private static final int[] SPAWN_LEVEL_COUNTS = new int[6];
    /**
     * Guards ensureSpawnLevels so the registry scan runs once until clearLocalCapCache resets it.
     */
    private static boolean spawnLevelsResolved;

    /**
     * Thresholds compared with >= against STRONGEST_PLAYER; each one selects a branch in
     * onSpawnPlacementCheck.
     */
    private static final double GRADE_2_PLAYER_LEVEL = 9.0D;
    private static final double GRADE_1_PLAYER_LEVEL = 13.0D;
    private static final double SPECIAL_GRADE_PLAYER_LEVEL = 20.0D;

    /**
     * Share of the baseline weighted spawn total that is kept once redistribution applies; also
     * the level 2 chance before scaling.
     */
    private static final double TARGET_ORIGINAL_SPAWN_RATIO = 0.7D;
    /**
     * Fixed chances for levels 4 and 5 once the strongest player is at 20 or above.
     */
    private static final double SPECIAL_GRADE_LEVEL_4_CHANCE = 0.15D;
    private static final double SPECIAL_GRADE_LEVEL_5_CHANCE = 0.04D;
    /**
     * Boolean key in persistent data marking a managed natural spawn; trackJoinedEntity reads it
     * so marked entities are tracked again when they load.
     */
    private static final String NATURAL_SPAWN_MARKER = "jjsk_natural_spawn";
    private static final double LOCAL_DUPLICATE_RADIUS = 128.0D;
    /**
     * Compared with squared distances, so no square root is taken per entity.
     */
    private static final double LOCAL_DUPLICATE_RADIUS_SQUARED = LOCAL_DUPLICATE_RADIUS * LOCAL_DUPLICATE_RADIUS;
    /**
     * Managed natural spawns of any type within the radius at which all managed spawns there are
     * denied.
     */
    private static final int LOCAL_MANAGED_NATURAL_CAP = 65;
    /**
     * Same-type caps within the radius, mapped from the level by localDuplicateCap.
     */
    private static final int SPAWN_LEVEL_1_LOCAL_CAP = 4;
    private static final int SPAWN_LEVEL_2_LOCAL_CAP = 3;
    private static final int SPAWN_LEVEL_3_LOCAL_CAP = 2;
    private static final int SPAWN_LEVEL_4_LOCAL_CAP = 1;
    private static final int SPAWN_LEVEL_5_LOCAL_CAP = 1;
    /**
     * Used as the entity id in cache keys for the total cap, keeping that block separate from
     * per-type blocks.
     */
    private static final ResourceLocation TOTAL_LOCAL_CAP_CACHE_ID = new ResourceLocation("jjsk_synoria_edit", "managed_natural_total");
    /**
     * A blocked key stays blocked for 20 game ticks after the scan that found the cap reached.
     */
    private static final long BLOCKED_CACHE_TICKS = 20L;
    /**
     * Expired entries are swept at most once per 200 ticks.
     */
    private static final long BLOCKED_CACHE_CLEANUP_INTERVAL = 200L;
    private static final int BLOCKED_CACHE_MAX_ENTRIES = 4096;
    /**
     * Access-ordered map (third argument true), so each get moves a key to the end and
     * removeEldestEntry drops the least recently used key once the size passes 4096. Values are
     * the game time until which the key stays blocked.
     */
    private static final Map<LocalCapCacheKey, Long> BLOCKED_LOCAL_CAP_CACHE = new LinkedHashMap<>(256, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<LocalCapCacheKey, Long> eldest) {
            return this.size() > BLOCKED_CACHE_MAX_ENTRIES;
        }
    };
    /**
     * Dimension id to UUID to entity, filled on finalize and join, pruned on leave and during cap
     * scans.
     */
    private static final Map<ResourceLocation, Map<UUID, Entity>> MANAGED_NATURAL_ENTITIES = new HashMap<>();
    /**
     * Loaded entities of either Megumi class, pruned on leave and lazily by hasTrackedMegumi.
     */
    private static final Map<UUID, Entity> TRACKED_MEGUMI = new HashMap<>();
    /**
     * Long.MIN_VALUE marks that no sweep has run yet, which forces the first one.
     */
    private static long lastBlockedCacheCleanupTick = Long.MIN_VALUE;

    /**
     * Types denied as natural spawns while any tracked Megumi is loaded.
     */
    private static final Set<String> EXCLUSIVE_MEGUMI_ENTITIES = Set.of(
            "jujutsucraft:fushiguro_megumi",
            "jujutsucraft:fushiguro_megumi_shibuya");

    /**
     * Fallback lists by full registry key, used only when the classifier returns 0.
     * legacySpawnLevel checks level 1 first, so a key listed in two sets gets the lower level.
     */
    private static final Set<String> SPAWN_LEVEL_1_ENTITIES = Set.of(
            "jujutsucraft:curse_user",
            "jujutsucraft:cursed_spirit_grade_31",
            "jujutsucraft:cursed_spirit_grade_310",
            "jujutsucraft:cursed_spirit_grade_311",
            "jujutsucraft:cursed_spirit_grade_312",
            "jujutsucraft:cursed_spirit_grade_313",
            "jujutsucraft:cursed_spirit_grade_314",
            "jujutsucraft:cursed_spirit_grade_315",
            "jujutsucraft:cursed_spirit_grade_316",
            "jujutsucraft:cursed_spirit_grade_317",
            "jujutsucraft:cursed_spirit_grade_318",
            "jujutsucraft:cursed_spirit_grade_319",
            "jujutsucraft:cursed_spirit_grade_32",
            "jujutsucraft:cursed_spirit_grade_320",
            "jujutsucraft:cursed_spirit_grade_321",
            "jujutsucraft:cursed_spirit_grade_322",
            "jujutsucraft:cursed_spirit_grade_323",
            "jujutsucraft:cursed_spirit_grade_33",
            "jujutsucraft:cursed_spirit_grade_34",
            "jujutsucraft:cursed_spirit_grade_35",
            "jujutsucraft:cursed_spirit_grade_36",
            "jujutsucraft:cursed_spirit_grade_37",
            "jujutsucraft:cursed_spirit_grade_38",
            "jujutsucraft:cursed_spirit_grade_39",
            "jujutsucraft:jujutsu_sorcerer",
            "jujutsucraft:mimiko",
            "jujutsucraft:nanako",
            "jujutsucraft:negi_toshihisa",
            "jujutsucraft:ogami",
            "jujutsucraft:q",
            "jujutsucraft:suda_manami");

    /**
     * Level 2 types get a cap of 3 per type within the radius.
     */
    private static final Set<String> SPAWN_LEVEL_2_ENTITIES = Set.of(
            "jujutsucraft:awasaka_jiro",
            "jujutsucraft:bayer",
            "jujutsucraft:charles_bernard",
            "jujutsucraft:curse_user_1",
            "jujutsucraft:cursed_spirit_grade_21",
            "jujutsucraft:cursed_spirit_grade_210",
            "jujutsucraft:cursed_spirit_grade_211",
            "jujutsucraft:cursed_spirit_grade_212",
            "jujutsucraft:cursed_spirit_grade_213",
            "jujutsucraft:cursed_spirit_grade_214",
            "jujutsucraft:cursed_spirit_grade_215",
            "jujutsucraft:cursed_spirit_grade_216",
            "jujutsucraft:cursed_spirit_grade_217",
            "jujutsucraft:cursed_spirit_grade_218",
            "jujutsucraft:cursed_spirit_grade_23",
            "jujutsucraft:cursed_spirit_grade_24",
            "jujutsucraft:cursed_spirit_grade_25",
            "jujutsucraft:cursed_spirit_grade_26",
            "jujutsucraft:cursed_spirit_grade_27",
            "jujutsucraft:cursed_spirit_grade_28",
            "jujutsucraft:cursed_spirit_grade_29",
            "jujutsucraft:fushiguro_megumi",
            "jujutsucraft:haba",
            "jujutsucraft:hanyu",
            "jujutsucraft:inumaki_toge",
            "jujutsucraft:synoria_yuji",
            "jujutsucraft:kukuru",
            "jujutsucraft:kumiya_juzo",
            "jujutsucraft:kurusu_hana",
            "jujutsucraft:miwa_kasumi",
            "jujutsucraft:nishimiya_momo",
            "jujutsucraft:nobara_kugisaki",
            "jujutsucraft:panda_normal",
            "jujutsucraft:rozetsu_shikigami",
            "jujutsucraft:shigemo_haruta",
            "jujutsucraft:transfigured_human",
            "jujutsucraft:yoshino_junpei",
            "jujutsucraft:zenin_maki",
            "jujutsucraft:zenin_nobuaki",
            "jujutsucrafts:cursed_spirit_grade_1_shark");

    /**
     * Level 3 types get a cap of 2 per type within the radius.
     */
    private static final Set<String> SPAWN_LEVEL_3_ENTITIES = Set.of(
            "jujutsucraft:cursed_spirit_grade_11",
            "jujutsucraft:cursed_spirit_grade_110",
            "jujutsucraft:cursed_spirit_grade_111",
            "jujutsucraft:cursed_spirit_grade_112",
            "jujutsucraft:cursed_spirit_grade_12",
            "jujutsucraft:cursed_spirit_grade_13",
            "jujutsucraft:cursed_spirit_grade_14",
            "jujutsucraft:cursed_spirit_grade_15",
            "jujutsucraft:cursed_spirit_grade_16",
            "jujutsucraft:cursed_spirit_grade_17",
            "jujutsucraft:cursed_spirit_grade_18",
            "jujutsucraft:cursed_spirit_grade_19",
            "jujutsucraft:cursed_spirit_grade_22",
            "jujutsucraft:fushiguro_megumi_shibuya",
            "jujutsucraft:hakari_kinji",
            "jujutsucraft:hazenoki",
            "jujutsucraft:higuruma_hiromi",
            "jujutsucraft:hoshi_kirara",
            "jujutsucraft:ino_takuma",
            "jujutsucraft:synoria_yuji_shibuya",
            "jujutsucraft:kamo_noritoshi",
            "jujutsucraft:kusakabe_atsuya",
            "jujutsucraft:larue",
            "jujutsucraft:mechamaru",
            "jujutsucraft:mei_mei",
            "jujutsucraft:nanami_kento",
            "jujutsucraft:reggie_star",
            "jujutsucraft:rozetsu_shikigami_vessel",
            "jujutsucraft:rozetsu_shikigami_vessel_2",
            "jujutsucraft:todo_aoi",
            "jujutsucraft:yaga_masamichi",
            "jujutsucraft:zenin_chojuro",
            "jujutsucraft:zenin_jinichi",
            "jujutsucraft:zenin_naobito",
            "jujutsucraft:zenin_naoya",
            "jujutsucraft:zenin_ogi",
            "jujutsucraft:zenin_ranta",
            "jujutsucrafts:rindo_saki",
            "jujutsucrafts:usami_kou",
            "jujutsucrafts:zenin_mai");

    /**
     * Level 4 types: cap of 1 per type, and a fixed 0.15 chance at special grade.
     */
    private static final Set<String> SPAWN_LEVEL_4_ENTITIES = Set.of(
            "jujutsucraft:choso",
            "jujutsucraft:cursed_spirit_grade_01",
            "jujutsucraft:cursed_spirit_grade_010",
            "jujutsucraft:cursed_spirit_grade_011",
            "jujutsucraft:cursed_spirit_grade_012",
            "jujutsucraft:cursed_spirit_grade_013",
            "jujutsucraft:cursed_spirit_grade_014",
            "jujutsucraft:cursed_spirit_grade_015",
            "jujutsucraft:cursed_spirit_grade_02",
            "jujutsucraft:cursed_spirit_grade_03",
            "jujutsucraft:cursed_spirit_grade_04",
            "jujutsucraft:cursed_spirit_grade_05",
            "jujutsucraft:cursed_spirit_grade_06",
            "jujutsucraft:cursed_spirit_grade_07",
            "jujutsucraft:cursed_spirit_grade_08",
            "jujutsucraft:cursed_spirit_grade_09",
            "jujutsucraft:dagon",
            "jujutsucraft:daido_hagane",
            "jujutsucraft:dhruv_lakdawalla",
            "jujutsucraft:eso",
            "jujutsucraft:fushiguro_toji",
            "jujutsucraft:fushiguro_toji_bug",
            "jujutsucraft:geto_suguru",
            "jujutsucraft:geto_suguru_curse_user",
            "jujutsucraft:gojo_satoru_school_days",
            "jujutsucraft:hanami",
            "jujutsucraft:ishigori_ryu",
            "jujutsucraft:synoria_yuji_shinjuku",
            "jujutsucraft:jogo",
            "jujutsucraft:kashimo_hajime",
            "jujutsucraft:kechizu",
            "jujutsucraft:kenjaku",
            "jujutsucraft:mahito",
            "jujutsucraft:miguel",
            "jujutsucraft:miguel_dancer",
            "jujutsucraft:miyo_rokujushi",
            "jujutsucraft:okkotsu_yuta",
            "jujutsucraft:okkotsu_yuta_culling_game",
            "jujutsucraft:rozetsu",
            "jujutsucraft:takaba_fumihiko",
            "jujutsucraft:tsukumo_yuki",
            "jujutsucraft:uraume",
            "jujutsucraft:uro_takako",
            "jujutsucraft:yorozu",
            "jujutsucraft:zenin_maki_culling_game",
            "jujutsucraft:zenin_naoya_cursed_spirit",
            "jujutsucrafts:iori_utahime",
            "jujutsucrafts:tsurugi_okkotsu",
            "jujutsucrafts:yuka_okkotsu");

    /**
     * Level 5 types: cap of 1 per type, and a fixed 0.04 chance at special grade.
     */
    private static final Set<String> SPAWN_LEVEL_5_ENTITIES = Set.of(
            "jujutsucraft:gojo_satoru",
            "jujutsucraft:sukuna",
            "jujutsucraft:sukuna_fushiguro",
            "jujutsucrafts:dabura_karaba",
            "jujutsucrafts:ino_takuma_shinjuku",
            "jujutsucrafts:ishigori_ryu_old",
            "jujutsucrafts:synoria_kaori",
            "jujutsucrafts:synoria_yuji_modulo",
            "jujutsucrafts:kaito_yuki",
            "jujutsucrafts:kamo_noritoshi",
            "jujutsucrafts:kaori_kenjaku",
            "jujutsucrafts:kashimo_old",
            "jujutsucrafts:kokichi_muta",
            "jujutsucrafts:kuroi",
            "jujutsucrafts:mei_mei",
            "jujutsucrafts:nobara_kugisaki_shinjuku",
            "jujutsucrafts:okkotsu_iori",
            "jujutsucrafts:remi",
            "jujutsucrafts:shutendouji",
            "jujutsucrafts:taira_no_masakado",
            "jujutsucrafts:uraume_heian",
            "jujutsucrafts:yorozu_tsumaki",
            "jujutsucrafts:yoshinobu_gakuganji");

    /**
     * Static-only holder, never instantiated.
     */
    private NaturalSpawnProgressionLimiter() {
    }

    /**
     * Clears the resolved levels, classifier state, caches and tracked entities on server stop, so
     * a later server start in the same process rescans the registry and keeps no entities from the
     * stopped world.
     */
    @SubscribeEvent
    public static void clearLocalCapCache(ServerStoppedEvent event) {
        RESOLVED_SPAWN_LEVELS.clear();
        Arrays.fill(SPAWN_LEVEL_COUNTS, 0);
        spawnLevelsResolved = false;
        CursedSpiritSpawnClassifier.clear();
        BLOCKED_LOCAL_CAP_CACHE.clear();
        MANAGED_NATURAL_ENTITIES.clear();
        TRACKED_MEGUMI.clear();
        lastBlockedCacheCleanupTick = Long.MIN_VALUE;
    }

    /**
     * Resolves the levels eagerly at start; later resolvedSpawnLevel calls then find the flag set
     * and skip the scan.
     */
    @SubscribeEvent
    public static void resolveSpawnLevels(ServerStartedEvent event) {
        ensureSpawnLevels(event.getServer().m_129783_());
    }

    /**
     * The classifier result wins and only a 0 falls back to the string sets. Example: a type the
     * classifier rates 0 that is listed in SPAWN_LEVEL_4_ENTITIES is stored as 4 and raises
     * SPAWN_LEVEL_COUNTS[4] by one.
     */
    private static void ensureSpawnLevels(ServerLevel level) {
        if (spawnLevelsResolved) {
            return;
        }
        // Starts from empty so the counts reflect this scan alone.
        RESOLVED_SPAWN_LEVELS.clear();
        Arrays.fill(SPAWN_LEVEL_COUNTS, 0);
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            int spawnLevel = CursedSpiritSpawnClassifier.classify(type, id, level);
            if (spawnLevel == 0) {
                spawnLevel = legacySpawnLevel(id.toString());
            }
            // Only positive levels enter the map and counts, so unmanaged types read as 0 later.
            if (spawnLevel > 0) {
                RESOLVED_SPAWN_LEVELS.put(id, spawnLevel);
                SPAWN_LEVEL_COUNTS[spawnLevel]++;
            }
        }
        // Set after the loop, so an exception during the scan leaves it false and the next call
        // scans again.
        spawnLevelsResolved = true;
        LOGGER.info("Resolved natural spawn groups: level1={}, level2={}, level3={}, level4={}, level5={}",
                SPAWN_LEVEL_COUNTS[1], SPAWN_LEVEL_COUNTS[2], SPAWN_LEVEL_COUNTS[3],
                SPAWN_LEVEL_COUNTS[4], SPAWN_LEVEL_COUNTS[5]);
    }

    /**
     * Looks up the level stored for the id returned by DaburaSpawnVariants.sharedSpawnId, not for
     * id itself; unknown ids give 0. Resolves the levels first if they are not resolved yet.
     */
    static int resolvedSpawnLevel(ResourceLocation id, ServerLevel level) {
        ensureSpawnLevels(level);
        return RESOLVED_SPAWN_LEVELS.getOrDefault(DaburaSpawnVariants.sharedSpawnId(id), 0);
    }

    /**
     * Returns the first matching level from 1 to 5, or 0 when the key is in no set.
     */
    private static int legacySpawnLevel(String entityKey) {
        if (SPAWN_LEVEL_1_ENTITIES.contains(entityKey)) return 1;
        if (SPAWN_LEVEL_2_ENTITIES.contains(entityKey)) return 2;
        if (SPAWN_LEVEL_3_ENTITIES.contains(entityKey)) return 3;
        if (SPAWN_LEVEL_4_ENTITIES.contains(entityKey)) return 4;
        if (SPAWN_LEVEL_5_ENTITIES.contains(entityKey)) return 5;
        return 0;
    }

    /**
     * Restores tracking for marked entities as they join, including ones read back from saved
     * data, because the tracking maps live only in memory while the marker is kept in entity data.
     */
    @SubscribeEvent
    public static void trackJoinedEntity(EntityJoinLevelEvent event) {
        // Nothing is tracked for levels where m_5776_ holds.
        if (event.getLevel().m_5776_()) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity.getPersistentData().m_128471_(NATURAL_SPAWN_MARKER)) {
            registerManagedNaturalEntity(entity);
        }
        // Either Megumi class is tracked whatever its spawn type, so one placed by other means
        // also blocks natural ones.
        if (entity instanceof FushiguroMegumiEntity || entity instanceof FushiguroMegumiShibuyaEntity) {
            TRACKED_MEGUMI.put(entity.m_20148_(), entity);
        }
    }

    /**
     * Drops the entity from its dimension map and from Megumi tracking; a dimension map is removed
     * once empty.
     */
    @SubscribeEvent
    public static void untrackLeavingEntity(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        Entity entity = event.getEntity();
        // Same dimension key as registerManagedNaturalEntity uses.
        ResourceLocation dimensionId = entity.m_9236_().m_46472_().m_135782_();
        Map<UUID, Entity> managedEntities = MANAGED_NATURAL_ENTITIES.get(dimensionId);
        if (managedEntities != null) {
            managedEntities.remove(entity.m_20148_());
            if (managedEntities.isEmpty()) {
                MANAGED_NATURAL_ENTITIES.remove(dimensionId);
            }
        }
        TRACKED_MEGUMI.remove(entity.m_20148_());
    }

    /**
     * Runs at HIGHEST priority, before onSpawnPlacementCheck at LOWEST, which returns early on
     * DENY, so a denied Megumi spawn never rolls a chance or scans caps.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void preventDuplicateNaturalMegumi(MobSpawnEvent.SpawnPlacementCheck event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL) {
            return;
        }

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntityType());
        // A null id or any other type leaves the event untouched.
        if (entityId == null || !EXCLUSIVE_MEGUMI_ENTITIES.contains(entityId.toString())) {
            return;
        }

        // TRACKED_MEGUMI is not keyed by dimension, so a live Megumi in any dimension blocks both
        // types.
        if (hasTrackedMegumi()) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Runs last among finalize handlers so it sees the final cancel state. Natural spawns of types
     * with a positive cap are marked and registered, so they count in later cap scans.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void markManagedNaturalSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL || event.isSpawnCancelled()) {
            return;
        }
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // A cap above 0 is the same test as a resolved level from 1 to 5.
        if (entityId != null && localDuplicateCap(resolvedSpawnLevel(entityId, event.getLevel().m_6018_())) > 0) {
            event.getEntity().getPersistentData().m_128379_(NATURAL_SPAWN_MARKER, true);
            registerManagedNaturalEntity(event.getEntity());
        }
    }

    /**
     * Replaces the placement outcome for managed types with a roll, then applies the local caps.
     * Example: a level 1 type with STRONGEST_PLAYER at 15 is at least 13 but below 20, so its
     * chance is 0.5.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        if (event.getSpawnType() != MobSpawnType.NATURAL) {
            return;
        }

        // Keeps an earlier DENY, such as one from preventDuplicateNaturalMegumi.
        if (event.getResult() == Event.Result.DENY) {
            return;
        }

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntityType());
        if (entityId == null) {
            return;
        }

        // Read once per check from the map variables of the spawning level.
        double strongestPlayerLevel = JujutsucraftModVariables.MapVariables.get(event.getLevel()).STRONGEST_PLAYER;
        int spawnLevel = resolvedSpawnLevel(entityId, event.getLevel().m_6018_());
        int localCap = localDuplicateCap(spawnLevel);
        // Types without a level keep their default outcome and are never capped.
        if (localCap == 0) {
            return;
        }

        // Level 1 chance falls as the strongest player rises: 0.7 from 9, 0.5 from 13, 0 from 20;
        // below 9 the outcome is left as it was.
        if (spawnLevel == 1) {
            if (strongestPlayerLevel >= SPECIAL_GRADE_PLAYER_LEVEL) {
                setFinalChance(event, 0.0D);
            } else if (strongestPlayerLevel >= GRADE_1_PLAYER_LEVEL) {
                setFinalChance(event, 0.5D);
            } else if (strongestPlayerLevel >= GRADE_2_PLAYER_LEVEL) {
                setFinalChance(event, 0.7D);
            }
        } else if (strongestPlayerLevel >= SPECIAL_GRADE_PLAYER_LEVEL) {
            double scale = specialGradeRedistributionScale(strongestPlayerLevel);
            if (spawnLevel == 2) {
                setFinalChance(event, TARGET_ORIGINAL_SPAWN_RATIO * scale);
            } else if (spawnLevel == 3) {
                setFinalChance(event, specialGradeLevel3Chance(scale));
            } else if (spawnLevel == 4) {
                setFinalChance(event, SPECIAL_GRADE_LEVEL_4_CHANCE);
            } else if (spawnLevel == 5) {
                setFinalChance(event, SPECIAL_GRADE_LEVEL_5_CHANCE);
            }
        } else if (strongestPlayerLevel >= GRADE_1_PLAYER_LEVEL) {
            double scale = grade1RedistributionScale(strongestPlayerLevel);
            if (spawnLevel == 2) {
                setFinalChance(event, TARGET_ORIGINAL_SPAWN_RATIO * scale);
            } else if (spawnLevel == 3) {
                // Exactly 13 uses 0.3 and anything above uses 0.4, the same split
                // grade1RedistributionScale uses, so the computed total matches.
                double level3Chance = strongestPlayerLevel > GRADE_1_PLAYER_LEVEL ? 0.4D : 0.3D;
                setFinalChance(event, level3Chance * scale);
            }
        }

        // Skips the cap scan when the spawn is already denied, or when no result is set and the
        // default check fails, so the scan runs only for spawns that would otherwise go ahead.
        if (event.getResult() == Event.Result.DENY || (event.getResult() == Event.Result.DEFAULT && !event.getDefaultResult())) {
            return;
        }

        ServerLevel level = event.getLevel().m_6018_();
        // A reached cap overrides an ALLOW from the roll.
        if (hasReachedLocalNaturalCap(level, event.getPos(), event.getEntityType(), entityId, localCap)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Any level outside 1 to 5 gives 0, which every caller treats as unmanaged.
     */
    private static int localDuplicateCap(int spawnLevel) {
        return switch (spawnLevel) {
            case 1 -> SPAWN_LEVEL_1_LOCAL_CAP;
            case 2 -> SPAWN_LEVEL_2_LOCAL_CAP;
            case 3 -> SPAWN_LEVEL_3_LOCAL_CAP;
            case 4 -> SPAWN_LEVEL_4_LOCAL_CAP;
            case 5 -> SPAWN_LEVEL_5_LOCAL_CAP;
            default -> 0;
        };
    }

    /**
     * True when the same-type count or the total managed count within 128 blocks reaches its cap.
     * Cache keys use each coordinate >> 4, so a block found at one position blocks its whole
     * 16-block section for 20 ticks; for example x = -1 gives section -1 and x = 15 gives section
     * 0.
     */
    private static boolean hasReachedLocalNaturalCap(ServerLevel level, BlockPos spawnPos, EntityType<?> entityType,
            ResourceLocation entityId, int cap) {
        long gameTime = level.m_46467_();
        ResourceLocation sharedEntityId = DaburaSpawnVariants.sharedSpawnId(entityId);
        LocalCapCacheKey typeCacheKey = new LocalCapCacheKey(level.m_46472_().m_135782_(), sharedEntityId,
                spawnPos.m_123341_() >> 4, spawnPos.m_123342_() >> 4, spawnPos.m_123343_() >> 4);
        LocalCapCacheKey totalCacheKey = new LocalCapCacheKey(level.m_46472_().m_135782_(), TOTAL_LOCAL_CAP_CACHE_ID,
                spawnPos.m_123341_() >> 4, spawnPos.m_123342_() >> 4, spawnPos.m_123343_() >> 4);
        // A live cached block on either key answers without a scan; an expired one is removed and
        // counts as not blocked.
        if (isBlockedByCachedCap(typeCacheKey, gameTime) || isBlockedByCachedCap(totalCacheKey, gameTime)) {
            return true;
        }
        // Reached only when neither key is blocked, and limited to once per 200 ticks.
        cleanExpiredBlockedCache(gameTime);

        // Search is centred on the block centre; the box is a cube 256 blocks wide, trimmed to a
        // sphere by the distance test below.
        double centerX = spawnPos.m_123341_() + 0.5D;
        double centerY = spawnPos.m_123342_() + 0.5D;
        double centerZ = spawnPos.m_123343_() + 0.5D;
        AABB searchArea = new AABB(centerX - LOCAL_DUPLICATE_RADIUS, centerY - LOCAL_DUPLICATE_RADIUS, centerZ - LOCAL_DUPLICATE_RADIUS,
                centerX + LOCAL_DUPLICATE_RADIUS, centerY + LOCAL_DUPLICATE_RADIUS, centerZ + LOCAL_DUPLICATE_RADIUS);

        int sameTypeMatches = 0;
        int totalManagedMatches = 0;
        // Only entities registered for this dimension are counted; the world itself is not
        // queried.
        Map<UUID, Entity> managedEntities = MANAGED_NATURAL_ENTITIES.get(level.m_46472_().m_135782_());
        if (managedEntities != null) {
            Iterator<Map.Entry<UUID, Entity>> iterator = managedEntities.entrySet().iterator();
            while (iterator.hasNext()) {
                Entity entity = iterator.next().getValue();
                // Prunes entries that are null, have the m_213877_ flag set, are in another level
                // or have lost the marker, so stale entities stop counting.
                if (entity == null || entity.m_213877_() || entity.m_9236_() != level
                        || !entity.getPersistentData().m_128471_(NATURAL_SPAWN_MARKER)) {
                    iterator.remove();
                    continue;
                }
                // Box test first, then the exact sphere; entities outside count toward neither
                // cap.
                if (!searchArea.m_82390_(entity.m_20182_()) || entity.m_20275_(centerX, centerY, centerZ) > LOCAL_DUPLICATE_RADIUS_SQUARED) {
                    continue;
                }
                totalManagedMatches++;
                // Types that sharedSpawnId maps to the same id share one cap.
                if (entity.m_6095_() == entityType || sharedEntityId.equals(DaburaSpawnVariants.sharedSpawnId(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())))) {
                    sameTypeMatches++;
                }
            }
        }
        // Reaching the cap is enough: with cap 2 and two same-type entities nearby, a third is
        // denied.
        boolean typeCapReached = sameTypeMatches >= cap;
        boolean totalCapReached = totalManagedMatches >= LOCAL_MANAGED_NATURAL_CAP;
        // Only reached caps are cached; a check that passes is scanned again next time.
        if (typeCapReached) {
            BLOCKED_LOCAL_CAP_CACHE.put(typeCacheKey, gameTime + BLOCKED_CACHE_TICKS);
        }
        if (totalCapReached) {
            BLOCKED_LOCAL_CAP_CACHE.put(totalCacheKey, gameTime + BLOCKED_CACHE_TICKS);
        }
        return typeCapReached || totalCapReached;
    }

    /**
     * A repeated UUID overwrites its entry, so joining after finalize does not count the entity
     * twice.
     */
    private static void registerManagedNaturalEntity(Entity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ResourceLocation dimensionId = entity.m_9236_().m_46472_().m_135782_();
        MANAGED_NATURAL_ENTITIES.computeIfAbsent(dimensionId, ignored -> new LinkedHashMap<>())
                .put(entity.m_20148_(), entity);
    }

    /**
     * Returns true on the first live Megumi of either class; entries before it that are null or
     * have the m_213877_ flag set are removed on the way, and later entries are not inspected.
     */
    private static boolean hasTrackedMegumi() {
        Iterator<Map.Entry<UUID, Entity>> iterator = TRACKED_MEGUMI.entrySet().iterator();
        while (iterator.hasNext()) {
            Entity entity = iterator.next().getValue();
            if (entity != null && !entity.m_213877_() && (entity instanceof FushiguroMegumiEntity || entity instanceof FushiguroMegumiShibuyaEntity)) {
                return true;
            }
            iterator.remove();
        }
        return false;
    }

    /**
     * A key stays blocked while its stored time is strictly greater than the game time; at an
     * equal time it expires.
     */
    private static boolean isBlockedByCachedCap(LocalCapCacheKey cacheKey, long gameTime) {
        Long blockedUntil = BLOCKED_LOCAL_CAP_CACHE.get(cacheKey);
        if (blockedUntil == null) {
            return false;
        }
        if (blockedUntil > gameTime) {
            return true;
        }
        BLOCKED_LOCAL_CAP_CACHE.remove(cacheKey);
        return false;
    }

    /**
     * Skips when a sweep ran fewer than 200 ticks ago; if the game time went backwards the >= test
     * fails and a sweep runs at once.
     */
    private static void cleanExpiredBlockedCache(long gameTime) {
        if (lastBlockedCacheCleanupTick != Long.MIN_VALUE
                && gameTime >= lastBlockedCacheCleanupTick
                && gameTime - lastBlockedCacheCleanupTick < BLOCKED_CACHE_CLEANUP_INTERVAL) {
            return;
        }
        BLOCKED_LOCAL_CAP_CACHE.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        lastBlockedCacheCleanupTick = gameTime;
    }

    /**
     * Record equality makes keys with the same dimension, id and section find the same cache
     * entry.
     */
    private record LocalCapCacheKey(ResourceLocation dimensionId, ResourceLocation entityId, int sectionX, int sectionY, int sectionZ) {
    }

    /**
     * Keeps level 1 at 0.5 and levels 4 and 5 at their baseline chances, then divides what remains
     * of the target by the unscaled level 2 and 3 share, floored at 0. Example with 10 types each
     * at levels 1 to 3, none at 4 or 5, player level 13: baseline 10 + 10 + 1.5 = 21.5, target
     * 15.05, fixed 5, share 7 + 3 = 10, scale 1.005, level 2 chance 0.7035.
     */
    private static double grade1RedistributionScale(double playerLevel) {
        double originalTarget = originalWeightedSpawnChance(playerLevel) * TARGET_ORIGINAL_SPAWN_RATIO;
        double fixedContribution = SPAWN_LEVEL_COUNTS[1] * 0.5D
                + SPAWN_LEVEL_COUNTS[4] * originalLevel4Chance(playerLevel)
                + SPAWN_LEVEL_COUNTS[5] * originalLevel5Chance(playerLevel);
        double level3Chance = playerLevel > GRADE_1_PLAYER_LEVEL ? 0.4D : 0.3D;
        double redistributableContribution = SPAWN_LEVEL_COUNTS[2] * TARGET_ORIGINAL_SPAWN_RATIO
                + SPAWN_LEVEL_COUNTS[3] * level3Chance;
        return Math.max(0.0D, (originalTarget - fixedContribution) / redistributableContribution);
    }

    /**
     * Level 1 is left out because its chance is 0 here; levels 2 to 5 scale together. Example with
     * 10 types each at levels 1 to 3 and player level 20: baseline 22.5, target 15.75, share 11,
     * scale about 1.432, so level 2 gets about 1.002, clamped to 1 by setFinalChance.
     */
    private static double specialGradeRedistributionScale(double playerLevel) {
        double originalTarget = originalWeightedSpawnChance(playerLevel) * TARGET_ORIGINAL_SPAWN_RATIO;
        double redistributableContribution = SPAWN_LEVEL_COUNTS[2] * TARGET_ORIGINAL_SPAWN_RATIO
                + SPAWN_LEVEL_COUNTS[3] * 0.4D
                + SPAWN_LEVEL_COUNTS[4] * SPECIAL_GRADE_LEVEL_4_CHANCE
                + SPAWN_LEVEL_COUNTS[5] * 0.03D;
        return Math.max(0.0D, originalTarget / redistributableContribution);
    }

    /**
     * Adds to the scaled 0.4 a correction spread over the level 3 types, equal to the gap between
     * the scaled and the fixed level 4 chances minus the same gap for level 5, so the fixed 0.15
     * and 0.04 leave the weighted total equal to the scaled target.
     */
    private static double specialGradeLevel3Chance(double scale) {
        double level4Reduction = SPAWN_LEVEL_COUNTS[4] * (SPECIAL_GRADE_LEVEL_4_CHANCE * scale
                - SPECIAL_GRADE_LEVEL_4_CHANCE);
        double level5Increase = SPAWN_LEVEL_COUNTS[5] * (SPECIAL_GRADE_LEVEL_5_CHANCE
                - 0.03D * scale);
        return 0.4D * scale + (level4Reduction - level5Increase) / SPAWN_LEVEL_COUNTS[3];
    }

    /**
     * Sum over levels of type count times that level's chance at this player level, with level 1
     * at 1.
     */
    private static double originalWeightedSpawnChance(double playerLevel) {
        return SPAWN_LEVEL_COUNTS[1]
                + SPAWN_LEVEL_COUNTS[2] * originalLevel2Chance(playerLevel)
                + SPAWN_LEVEL_COUNTS[3] * originalLevel3Chance(playerLevel)
                + SPAWN_LEVEL_COUNTS[4] * originalLevel4Chance(playerLevel)
                + SPAWN_LEVEL_COUNTS[5] * originalLevel5Chance(playerLevel);
    }

    /**
     * Stepped by player level; for example 10 lies above 9 and at most 11, giving 0.75.
     */
    private static double originalLevel2Chance(double playerLevel) {
        if (playerLevel <= 2.0D) return 0.04D;
        if (playerLevel <= 4.0D) return 0.15D;
        if (playerLevel <= 7.0D) return 0.30D;
        if (playerLevel <= 9.0D) return 0.50D;
        if (playerLevel <= 11.0D) return 0.75D;
        return 1.0D;
    }

    /**
     * Level 3 chance is a gate times the level 2 chance; at 10 that is 0.125 × 0.75 = 0.09375.
     */
    private static double originalLevel3Chance(double playerLevel) {
        double gate = playerLevel <= 2.0D ? 0.02D
                : playerLevel <= 4.0D ? 0.05D
                : playerLevel <= 9.0D ? 0.10D
                : playerLevel <= 11.0D ? 0.125D
                : playerLevel <= 13.0D ? 0.15D
                : 0.25D;
        return gate * originalLevel2Chance(playerLevel);
    }

    /**
     * Gate times the level 3 chance; at 10 that is 0.15 × 0.09375 = 0.0140625.
     */
    private static double originalLevel4Chance(double playerLevel) {
        double gate = playerLevel <= 7.0D ? 0.01D
                : playerLevel <= 9.0D ? 0.025D
                : playerLevel <= 11.0D ? 0.15D
                : 0.25D;
        return gate * originalLevel3Chance(playerLevel);
    }

    /**
     * Gate times the level 4 chance; at 10 that is 0.05 × 0.0140625, about 0.0007.
     */
    private static double originalLevel5Chance(double playerLevel) {
        double gate = playerLevel <= 9.0D ? 0.01D
                : playerLevel <= 11.0D ? 0.05D
                : playerLevel <= 13.0D ? 0.10D
                : 0.25D;
        return gate * originalLevel4Chance(playerLevel);
    }

    /**
     * Clamps the chance to the range 0 to 1, then sets ALLOW when the value from the event
     * random's m_188500_ is below it and DENY otherwise, replacing any earlier result.
     */
    private static void setFinalChance(MobSpawnEvent.SpawnPlacementCheck event, double chance) {
        double boundedChance = Math.max(0.0D, Math.min(1.0D, chance));
        event.setResult(event.getRandom().m_188500_() < boundedChance ? Event.Result.ALLOW : Event.Result.DENY);
    }
}
