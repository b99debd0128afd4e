// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (only the members this mod calls).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Tells a client an entity's motion: the entity id and its delta movement when the packet was made. */
public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public final int id;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) { this.id = entity.m_19879_(); this.motion = entity.m_20184_(); }
}
