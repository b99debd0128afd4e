// Stand-in for the host: Forge net.minecraftforge.common.ForgeHooks (and the client hooks of ForgeHooksClient). The
// stand-in game calls Forge only through these: each fires its event on MinecraftForge.EVENT_BUS (renderer
// registration on the MOD bus) and turns the event's outcome into what the caller does next.
package net.minecraftforge.common;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.player.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    private static TickEvent.Phase phase(boolean start) {
        return start ? TickEvent.Phase.START : TickEvent.Phase.END;
    }

    /** false = canceled, the attack stops. */
    public static boolean onLivingAttack(LivingEntity e, DamageSource s, float amount) {
        return !MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(e, s, amount));
    }

    /** The new amount; 0 when canceled. */
    public static float onLivingHurt(LivingEntity e, DamageSource s, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(e, s, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
    }

    /** The new amount; 0 when canceled. */
    public static float onLivingDamage(LivingEntity e, DamageSource s, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(e, s, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0.0F : event.getAmount();
    }

    /** true = death canceled. */
    public static boolean onLivingDeath(LivingEntity e, DamageSource s) {
        return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(e, s));
    }

    /** true = canceled, the entity skips this tick. */
    public static boolean onLivingTick(LivingEntity e) {
        return MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(e));
    }

    /** true = canceled, the entity is not added. */
    public static boolean onEntityJoinLevel(Entity e, Level l) {
        return MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, l));
    }

    public static void onEntityLeaveLevel(Entity e, Level l) {
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, l));
    }

    public static void onServerTick(MinecraftServer s, boolean start) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase(start), s));
    }

    public static void onLevelTick(Level l, boolean start) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(phase(start), l));
    }

    public static void onPlayerTick(Player p, boolean start) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase(start), p));
    }

    public static void onPlayerLoggedIn(Player p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    public static void onServerStarted(MinecraftServer s) {
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(s));
    }

    public static void onServerStopped(MinecraftServer s) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(s));
    }

    public static void onLevelUnload(LevelAccessor l) {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(l));
    }

    /** After an advancement is earned. */
    public static void onAdvancement(Player p, Advancement a) {
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(p, a));
    }

    /** The final yes/no for a natural spawn: ALLOW/DENY from the listeners, otherwise the vanilla rule's answer. */
    public static boolean checkSpawnPlacement(EntityType<?> t, ServerLevel l, MobSpawnType reason, BlockPos pos, RandomSource r,
            boolean vanillaResult) {
        MobSpawnEvent.SpawnPlacementCheck event = new MobSpawnEvent.SpawnPlacementCheck(t, l, reason, pos, r, vanillaResult);
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        return result == Event.Result.DEFAULT ? vanillaResult : result == Event.Result.ALLOW;
    }

    /** true = the spawn is cancelled (setSpawnCancelled); canceling the event itself only skips the mob's own finalize. */
    public static boolean onFinalizeSpawn(Mob m, ServerLevel l, MobSpawnType reason) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(m, l, reason);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isSpawnCancelled();
    }

    // Client side (integrated game).

    public static void onClientTick(boolean start) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase(start)));
    }

    /** After the local player's Input was filled from the keys; listeners may change it. */
    public static void onMovementInput(Player player, Input input) {
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
    }

    /** The field of view after the listeners of ViewportEvent.ComputeFov. */
    public static double getFieldOfView(double fov, double partialTick, boolean usedConfiguredFov) {
        ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(partialTick, fov, usedConfiguredFov);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }

    /** Posts RegisterRenderers on the MOD bus and returns it with what was registered. */
    public static EntityRenderersEvent.RegisterRenderers onRegisterRenderers() {
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event;
    }
}
