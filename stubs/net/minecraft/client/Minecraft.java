// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.Minecraft (only the members this mod calls). In the
// integrated stand-in game the host sets the public fields: f_91074_ is the local player (the server's player object).
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player: the local player, null before a world is joined. */
    public Player f_91074_;
    /** level: the client level, null before a world is joined. */
    public ClientLevel f_91073_;
    /** options: the key mappings. */
    public final Options f_91066_ = new Options();

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
