// Stand-in for the host: Minecraft 1.20.1 net.minecraft.commands.CommandSourceStack (only the members this mod calls).
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

/** Who runs a command (null for the server itself). */
public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) { this.entity = entity; }

    public Entity m_81373_() { return entity; } // getEntity
}
