// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.Entity (only the members this mod calls).
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/** An entity: type, level, position, motion, rotation, flags, persistent data, synched data and capabilities. */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public boolean f_19794_; // noPhysics
    public int f_19797_; // tickCount
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean noGravity, invulnerable, silent, glowing, customNameVisible, shiftKeyDown, sprinting;
    private Component customName;
    private int remainingFireTicks, airSupply = 300, ticksFrozen;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected void m_8097_() {} // defineSynchedData

    /** tick: the base tick, then the entity moves by its delta movement. */
    public void m_8119_() {
        m_6075_();
        // The game's base Entity.tick only runs baseTick and leaves movement to subclasses, which
        // move with collision; this stub shifts the position straight by the delta movement, with
        // no collision or gravity.
        if (deltaMovement.m_82556_() > 0) m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }

    /**
     * Only the fire countdown runs here, while the game's baseTick also handles air, freezing,
     * lava, water and other per-tick state.
     */
    public void m_6075_() { if (remainingFireTicks > 0) remainingFireTicks--; } // baseTick

    // ---- identity, level, data
    public EntityType<?> m_6095_() { return type; } // getType
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public String m_20149_() { return uuid.toString(); } // getStringUUID
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; } // host: the level that added it
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); } // getServer
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // ---- capabilities (Forge)
    /** Host: attaches a capability value to this entity. */
    public void putCapability(Capability<?> cap, Object value) { capabilities.put(cap, value); }
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        Object value = capabilities.get(cap);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> (T) value);
    }

    // ---- position, motion, rotation
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_146884_(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); } // moveTo
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public float m_146908_() { return yRot; } // getYRot
    public void m_146922_(float v) { yRot = v; } // setYRot
    public float m_146909_() { return xRot; } // getXRot
    /**
     * The stub clamps pitch to -90..90, while the game's setXRot stores the value as given.
     */
    public void m_146926_(float v) { xRot = Math.max(-90.0F, Math.min(90.0F, v)); } // setXRot

    public float m_20205_() { return type.m_20678_(); } // getBbWidth
    public float m_20206_() { return type.m_20679_(); } // getBbHeight
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight
    public AABB m_20191_() { // getBoundingBox
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); } // getEyePosition
    /**
     * Partial ticks are ignored here, so there is no interpolation from the previous tick's
     * position as in the game.
     */
    public Vec3 m_20299_(float partialTicks) { return m_146892_(); } // getEyePosition
    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle
    /**
     * Partial ticks are ignored, so the current rotation is used with no interpolation.
     */
    public Vec3 m_20252_(float partialTicks) { // getViewVector
        double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; } // distanceToSqr
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); } // distanceToSqr
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); } // distanceToSqr

    /** isInWall: the block at eye height has a collision shape (never while noPhysics). */
    public boolean m_5830_() {
        // The game tests a thin box around the eye, 0.8 of the width across, against block shapes,
        // so it can span several blocks; this stub looks only at the one block holding the eye
        // point.
        if (f_19794_ || level == null) return false;
        BlockPos eye = BlockPos.m_274561_(x, y + m_20192_(), z);
        return !level.m_8055_(eye).m_60812_(level, eye).m_83281_();
    }

    // ---- flags
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public boolean m_20147_() { return invulnerable; } // isInvulnerable
    public void m_20331_(boolean v) { invulnerable = v; } // setInvulnerable
    public boolean m_6673_(DamageSource s) { return m_213877_() || invulnerable && !s.bypassesInvulnerability(); } // isInvulnerableTo
    public boolean m_20067_() { return silent; } // isSilent
    public void m_20225_(boolean v) { silent = v; } // setSilent
    public boolean m_142038_() { return glowing; } // hasGlowingTag
    public void m_146915_(boolean v) { glowing = v; } // setGlowingTag
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean v) { shiftKeyDown = v; } // setShiftKeyDown
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void m_6858_(boolean v) { sprinting = v; } // setSprinting
    public int m_20094_() { return remainingFireTicks; } // getRemainingFireTicks
    public void m_7311_(int v) { remainingFireTicks = v; } // setRemainingFireTicks
    public int m_146888_() { return ticksFrozen; } // getTicksFrozen
    public void m_146917_(int v) { ticksFrozen = v; } // setTicksFrozen
    public int m_20146_() { return airSupply; } // getAirSupply
    public void m_20301_(int v) { airSupply = v; } // setAirSupply

    // ---- names and teams
    public Component m_7770_() { return customName; } // getCustomName
    public void m_6593_(Component name) { customName = name; } // setCustomName
    public boolean m_20151_() { return customNameVisible; } // isCustomNameVisible
    public void m_20340_(boolean v) { customNameVisible = v; } // setCustomNameVisible
    public String m_6302_() { return m_20149_(); } // getScoreboardName
    public Team m_5647_() { return level == null ? null : level.m_6188_().m_83500_(m_6302_()); } // getTeam

    // ---- damage and removal
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason == null) removalReason = reason;
        if (level != null) level.removeEntity(this);
    }
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public boolean m_6084_() { return !m_213877_(); } // isAlive

    public enum RemovalReason { KILLED, DISCARDED }

    @Override public String toString() { return getClass().getSimpleName() + "[" + type + " #" + id + " at " + x + ", " + y + ", " + z + "]"; }
}
