// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.level.ServerLevel (only the members this mod calls).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.ForgeHooks;

/** A server level: ticks its entities once per server tick and fires the level and player tick events around them. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.levelData());
        this.server = server;
        this.scoreboard = server.m_129896_();
    }

    @Override public MinecraftServer m_7654_() { return server; }
    public ServerLevel m_6018_() { return this; }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : m_8583_()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Host: one game tick of this level (MinecraftServer#runTick calls it). */
    public void tick() {
        ForgeHooks.onLevelTick(this, true);
        if (this == server.m_129783_()) m_6106_().m_6253_(m_46467_() + 1);
        List<ServerPlayer> players = m_6907_();
        for (ServerPlayer p : players) ForgeHooks.onPlayerTick(p, true);
        for (Entity e : m_8583_()) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        for (ServerPlayer p : players) ForgeHooks.onPlayerTick(p, false);
        ForgeHooks.onLevelTick(this, false);
    }

    /** sendParticles to every player within 32 blocks; returns how many got them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : m_6907_()) if (m_8624_(p, particle, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        if (sent == 0) log.add("particle " + particle + " x" + count + " at " + x + " " + y + " " + z + " (no viewer)");
        return sent;
    }

    /** sendParticles to one player, if within 32 blocks (512 when forced). */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer viewer, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (viewer.m_284548_() != this || viewer.m_20275_(x, y, z) > (force ? 512 * 512 : 32 * 32)) return false;
        log.add("particle " + particle + " x" + count + " at " + x + " " + y + " " + z + " to " + viewer.m_6302_());
        return true;
    }

    /**
     * Host: one natural spawn attempt of the type at pos, as the game's spawner does it: the registered
     * placement rule and the Forge placement check, then the mob is made, placed, finalized (Forge may cancel)
     * and added. Returns the mob, or null when any step refused it.
     */
    public Mob spawnNaturally(EntityType<?> type, BlockPos pos) {
        if (!SpawnPlacements.m_217074_(type, this, MobSpawnType.NATURAL, pos, f_46441_)) return null;
        if (!(type.m_20615_(this) instanceof Mob mob)) return null;
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, f_46441_.m_188501_() * 360.0F, 0.0F);
        if (ForgeHooks.onFinalizeSpawn(mob, this, MobSpawnType.NATURAL)) return null;
        return m_7967_(mob) ? mob : null;
    }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
