// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.multiplayer.ClientLevel. In the integrated stand-in there is no
// separate client world: the client level is a view of the server level the local player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel {
    private final Level viewed;

    public ClientLevel(Level viewed) {
        this.viewed = viewed;
    }
}
