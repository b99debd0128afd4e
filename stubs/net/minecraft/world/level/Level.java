// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.Level (only the members this mod calls).
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.ForgeHooks;

/** A level: its entities, a block map (unset positions are air), shared level data, a random source and an event log. */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld"); // OVERWORLD
    public static final int MIN_Y = -64, MAX_Y = 320;

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    /** Host: sounds played and particles sent, one line each, oldest first. */
    public final List<String> log = new ArrayList<>();
    protected Scoreboard scoreboard = new Scoreboard();
    private final ResourceKey<Level> dimension;
    private final LevelData levelData;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    private final Long2ObjectOpenHashMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, LevelData levelData) {
        this.dimension = dimension; this.f_46443_ = clientSide; this.levelData = levelData;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)); }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public boolean m_5776_() { return f_46443_; }
    public LevelData m_6106_() { return levelData; }
    /**
     * Always null here, even for a server-side level; a Minecraft ServerLevel returns its server.
     */
    public MinecraftServer m_7654_() { return null; }
    public Scoreboard m_6188_() { return scoreboard; } // getScoreboard

    // ---- blocks
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y; } // isOutsideBuildHeight
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.f_50626_.m_49966_();
        unloadedChunks.remove(chunk(pos)); // reading a block loads its chunk
        BlockState s = blocks.get(pos.m_121878_());
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }
    /**
     * Ignores the flags, so there are no neighbor updates or client sync, and returns true even
     * when the state is unchanged, where Minecraft returns false; client-side levels are refused
     * here but not in Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos) || m_5776_()) return false;
        if (state.m_60795_()) blocks.remove(pos.m_121878_()); else blocks.put(pos.m_121878_(), state);
        return true;
    }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos) && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000 && !unloadedChunks.contains(chunk(pos)); } // isLoaded
    /** Host: chunks (x >> 4, z >> 4 packed as ChunkPos does) that are not loaded; every other chunk is. */
    public final Set<Long> unloadedChunks = new HashSet<>();
    public static long chunk(BlockPos pos) { return (long) (pos.m_123341_() >> 4) & 0xFFFFFFFFL | ((long) (pos.m_123343_() >> 4) & 0xFFFFFFFFL) << 32; }
    /**
     * Goes through isLoaded, so a position outside the build height gives false; Minecraft's
     * hasChunkAt checks only the chunk column.
     */
    public boolean m_46805_(BlockPos pos) { return m_46749_(pos); }

    /** clip: walks the blocks along the segment and stops at the first one the context stops at. */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 a = c.m_45702_(), b = c.m_45693_();
        double dx = b.f_82479_ - a.f_82479_, dy = b.f_82480_ - a.f_82480_, dz = b.f_82481_ - a.f_82481_;
        int x = Mth.m_14107_(a.f_82479_), y = Mth.m_14107_(a.f_82480_), z = Mth.m_14107_(a.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.f_82479_ : a.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.f_82480_ : a.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.f_82481_ : a.f_82481_ - z) * tdz;
        double t = 0;
        Direction face = Direction.UP;
        // Each visited cell counts as hit as a whole block, with the hit point where the ray
        // entered it; Minecraft clips against the block's actual shape.
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (c.stopsAt(m_8055_(pos))) return new BlockHitResult(new Vec3(a.f_82479_ + dx * t, a.f_82480_ + dy * t, a.f_82481_ + dz * t), face, pos, false);
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.m_82426_(b, face, BlockPos.m_274561_(b.f_82479_, b.f_82480_, b.f_82481_));
    }

    // ---- entities
    /** addFreshEntity: the Forge join event may cancel; an entity already here (same UUID) is refused. */
    public boolean m_7967_(Entity e) {
        if (e.m_213877_() || byUuid.containsKey(e.m_20148_()) || ForgeHooks.onEntityJoinLevel(e, this)) return false;
        entities.add(e);
        byUuid.put(e.m_20148_(), e);
        e.setLevel(this);
        return true;
    }
    /** Host: takes a removed entity out of the level (called by Entity#remove) and fires the Forge leave event. */
    public void removeEntity(Entity e) {
        if (byUuid.get(e.m_20148_()) != e) return;
        entities.remove(e);
        byUuid.remove(e.m_20148_());
        ForgeHooks.onEntityLeaveLevel(e, this);
    }
    public Entity m_8791_(UUID id) { return byUuid.get(id); } // getEntity
    public List<Entity> m_8583_() { return new ArrayList<>(entities); } // getAllEntities (a copy)

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /**
     * Only appends to log: nothing is sent to players and the excluded player is not used.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add("sound " + sound + " " + source + " at " + x + " " + y + " " + z);
    }

    @Override public String toString() { return "Level[" + dimension.m_135782_() + "]"; }
}
