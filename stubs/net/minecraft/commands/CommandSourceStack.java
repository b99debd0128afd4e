// Stand-in for the host: Minecraft 1.20.1 net.minecraft.commands.CommandSourceStack (only the members this mod calls).
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where and in which level (the entity may be null for the server itself). */
public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;

    public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level) { this.entity = entity; this.position = position; this.level = level; }

    public Entity m_81373_() { return entity; } // getEntity
    public Vec3 m_81371_() { return position; } // getPosition
    public ServerLevel m_81372_() { return level; } // getLevel
}
