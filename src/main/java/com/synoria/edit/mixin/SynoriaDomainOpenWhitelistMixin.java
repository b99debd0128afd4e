/*
 * Decides whether a Synoria domain (select 21) from a server-side Modulo player or NPC opens or
 * stays closed, by writing cnt2 inside DomainExpansionCreateBarrierProcedure.execute. A head hook
 * records whether a player is sneaking into CLOSED_DOMAIN_REQUEST_TAG while cnt7 is 0. A second
 * hook runs just before the procedure's first boolean write to persistent data and turns that tag,
 * or the NPC escalation flag, into cnt2. Because the head hook runs first within the same call,
 * the tag is current when it is read.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainExpansionCreateBarrierProcedure.class, priority = 999999)
public class SynoriaDomainOpenWhitelistMixin {
   private static final double SYNORIA_DOMAIN_SELECT_ID = 21.0;
   /**
    * Written only by the head hook and kept in persistent data, so on calls where cnt7 is nonzero
    * the value recorded earlier is reused.
    */
   private static final String CLOSED_DOMAIN_REQUEST_TAG = "jjsk_synoria_closed_domain_requested";
   /**
    * Mirrors an NPC's open or closed choice as a boolean; it is reset to false whenever escalation
    * is off.
    */
   private static final String NPC_OPEN_DOMAIN_ACTIVE_TAG = "jjsk_synoria_npc_open_domain_active";

   @Inject(method = "execute", at = @At("HEAD"), remap = false)
   private static void rememberSynoriaDomainInput(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      if (entity instanceof LivingEntity living
         && !living.m_9236_().m_5776_()
         && SynoriaModifierEvent.isModuloPlayerOrNpc(living)
         && entity.getPersistentData().m_128459_("select") == SYNORIA_DOMAIN_SELECT_ID
         && entity instanceof Player
         && entity.getPersistentData().m_128459_("cnt7") == 0.0) {
         // Only players are recorded here; NPCs take their mode from the escalation flag instead.
         entity.getPersistentData().m_128379_(CLOSED_DOMAIN_REQUEST_TAG, entity.m_6144_());
      }
   }

   /**
    * ordinal = 0 with shift BEFORE places this hook ahead of the first boolean write in execute,
    * so cnt2 is already set for everything that follows that call.
    */
   @Inject(
      method = "execute",
      at = {@At(
         value = "INVOKE",
         target = "Lnet/minecraft/nbt/CompoundTag;m_128379_(Ljava/lang/String;Z)V",
         ordinal = 0,
         shift = At.Shift.BEFORE
      )},
      remap = false
   )
   private static void applySynoriaDomainModeBeforeBarrierLogic(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      if (entity instanceof LivingEntity living
         && !living.m_9236_().m_5776_()
         && SynoriaModifierEvent.isModuloPlayerOrNpc(living)
         && entity.getPersistentData().m_128459_("select") == SYNORIA_DOMAIN_SELECT_ID) {
         if (entity instanceof Player) {
            boolean closedDomain = entity.getPersistentData().m_128471_(CLOSED_DOMAIN_REQUEST_TAG);
            // cnt2 == 1 requests an open domain; sneaking when the domain was started keeps it closed.
            entity.getPersistentData().m_128347_("cnt2", closedDomain ? 0.0 : 1.0);
         } else {
            // NPC shrines stay closed unless the open domain was escalated.
            boolean openDomain = entity.getPersistentData().m_128471_("synoria_open_domain_escalated");
            // Example: with escalation true, cnt2 becomes 1.0 and the active tag becomes true;
            // with it false, they become 0.0 and false.
            entity.getPersistentData().m_128347_("cnt2", openDomain ? 1.0 : 0.0);
            entity.getPersistentData().m_128379_(NPC_OPEN_DOMAIN_ACTIVE_TAG, openDomain);
         }
      }
   }
}
