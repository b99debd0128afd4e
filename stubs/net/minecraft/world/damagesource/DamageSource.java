// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.damagesource.DamageSource (only the members this mod calls).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What dealt damage: a type name, the entity that caused it and the entity that hit directly (each may be null). */
public class DamageSource {
    private final String type;
    private final Entity direct, causing;
    private final boolean bypassesInvulnerability;

    public DamageSource(String type, Entity direct, Entity causing, boolean bypassesInvulnerability) {
        this.type = type; this.direct = direct; this.causing = causing; this.bypassesInvulnerability = bypassesInvulnerability;
    }
    public DamageSource(String type, Entity direct, Entity causing) { this(type, direct, causing, false); }
    public DamageSource(Entity direct, Entity causing) { this("generic", direct, causing, false); }
    public DamageSource(String type, Entity causing) { this(type, causing, causing, false); }
    public DamageSource(String type) { this(type, null, null, false); }

    public Entity m_7639_() { return causing; } // getEntity
    public Entity m_7640_() { return direct; } // getDirectEntity
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; } // host (the damage type tag in the game)

    @Override public String toString() { return "DamageSource (" + type + ")"; }
}
