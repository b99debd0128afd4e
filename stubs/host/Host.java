// Part of the stand-in host: boots the integrated game once (the mod loaded by ModLoader, a MinecraftServer with
// its overworld) and offers the few plain helpers tests and the example need: join a player, spawn an entity of a
// registered type, run game ticks (client tick START/END around each server tick, as in an integrated game).
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    private static ModLoader loader;
    private static MinecraftServer server;

    private Host() { }

    /** Loads the mod and starts the server with its overworld; later calls return the same server. */
    public static synchronized MinecraftServer boot() {
        if (server == null) {
            try {
                loader = ModLoader.load();
            } catch (Exception e) {
                throw new IllegalStateException("mod loading failed", e);
            }
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    /** What the loader did (constructed mods, registered subscribers, setup and renderer events). */
    public static ModLoader loader() { boot(); return loader; }

    public static ServerLevel overworld() { return boot().m_129783_(); }

    /** A new player joins the overworld at x,y,z; the first one is also the integrated client's local player. */
    public static ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(boot(), overworld(), name);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        server.addPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            mc.f_91074_ = player;
            mc.f_91073_ = new ClientLevel(overworld());
        }
        return player;
    }

    /** Creates an entity of the registered type id (e.g. "jujutsucrafts:dabura_karaba") and adds it to the overworld. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T spawn(String typeId, double x, double y, double z) {
        ServerLevel level = overworld();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeId));
        if (type == null) throw new IllegalArgumentException("no entity type " + typeId);
        Entity entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return (T) entity;
    }

    /** Runs n game ticks: client tick START, one server tick, client tick END. */
    public static void tick(int n) {
        boot();
        for (int i = 0; i < n; i++) {
            ForgeHooks.onClientTick(true);
            server.runTick();
            ForgeHooks.onClientTick(false);
        }
    }

    /** Empties the world between tests: every entity and player leaves its level; the client has no local player. */
    public static void clear() {
        boot();
        server.m_6846_().m_11314_().clear();
        for (ServerLevel level : server.m_129785_())
            for (Entity e : level.m_8583_()) level.removeEntity(e);
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
    }
}
