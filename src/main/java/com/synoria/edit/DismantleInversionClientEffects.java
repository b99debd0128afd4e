/*
 * On the client, while isActive holds (a non-null player with the GUARD effect whose selection
 * SynoriaModifierEvent reports as the dismantle inversion), each movement input update gets its
 * two float inputs set to 0, its six boolean flags cleared and the player's motion set to
 * Vec3.f_82478_, and the computed field of view is scaled down. Both handlers use the same
 * isActive test, so the input lock and the zoom start and stop together.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "jjsk_synoria_edit")
public final class DismantleInversionClientEffects {

private DismantleInversionClientEffects() {
}

// Freezes all movement input while the dismantle inversion guard is held.
@SubscribeEvent
public static void lockMovement(MovementInputUpdateEvent event) {
Player player = event.getEntity();
if (!isActive(player)) {
return;
}

Input input = event.getInput();
input.f_108566_ = 0.0F;
input.f_108567_ = 0.0F;
input.f_108568_ = false;
input.f_108569_ = false;
input.f_108570_ = false;
input.f_108571_ = false;
input.f_108572_ = false;
input.f_108573_ = false;

player.m_20256_(Vec3.f_82478_);
}

@SubscribeEvent
public static void zoom(ViewportEvent.ComputeFov event) {
Player player = Minecraft.m_91087_().f_91074_;
if (isActive(player)) {
// Multiplying by 0.4 leaves 40 percent of the field of view, so a value of 70 becomes 28 and reads
// as a zoom for as long as the guard lasts.
event.setFOV(event.getFOV() * 0.4D);
}
}

/**
 * Null is rejected before any effect lookup, so either handler can pass a missing player.
 */
private static boolean isActive(Player player) {
return player != null
&& player.m_21023_(JujutsucraftModMobEffects.GUARD.get())
&& SynoriaModifierEvent.isModuloDismantleInversionSelection(player);
}
}
