/*
 * Sets the Damage tag of a Blue entity just before each RangeAttackProcedure call in the Blue AI
 * procedure. The override applies only when cnt6 is at least FULL_CHARGE and the entity named by
 * OWNER_UUID is a Player with GOJO_TECHNIQUE_ID in either technique slot. The original call then
 * runs with the same arguments.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AIBlueProcedure;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Before Blue's range attack runs, sets the damage of a fully charged Blue
 * owned by a player with Gojo's technique to a fixed value.
 */
@Mixin(value = AIBlueProcedure.class, priority = 999999)
public class GojoPlayerFullChargeBlueDamageMixin {
   private static final double GOJO_TECHNIQUE_ID = 2.0D;
   private static final double FULL_CHARGE = 5.0D;
   private static final double FULL_CHARGE_DAMAGE = 8.0D;

   @Redirect(
      method = {"execute"},
      at = @At(
         value = "INVOKE",
         target = "Lnet/mcreator/jujutsucraft/procedures/RangeAttackProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"
      ),
      require = 1,
      remap = false
   )
   private static void lowerGojoPlayerFullChargeBlueDamage(LevelAccessor world, double x, double y, double z, Entity blue) {
      // Example: a cnt6 of 4 leaves Damage alone, while a cnt6 of 5 or more goes on to the owner
      // check.
      if (blue instanceof BlueEntity && blue.getPersistentData().m_128459_("cnt6") >= FULL_CHARGE) {
         Entity owner = GetEntityFromUUIDProcedure.execute(world, blue.getPersistentData().m_128461_("OWNER_UUID"));
         if (owner instanceof Player player) {
            // If the capability is absent, a newly built PlayerVariables is checked instead.
            JujutsucraftModVariables.PlayerVariables variables = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
               .orElse(new JujutsucraftModVariables.PlayerVariables());
            if (variables.PlayerCurseTechnique == GOJO_TECHNIQUE_ID
               || variables.PlayerCurseTechnique2 == GOJO_TECHNIQUE_ID) {
               // The value is written whatever Damage held before, so this can raise the damage as
               // well as lower it.
               blue.getPersistentData().m_128347_("Damage", FULL_CHARGE_DAMAGE);
            }
         }
      }

      // Runs in every case, after any write, so the range attack is never skipped.
      RangeAttackProcedure.execute(world, x, y, z, blue);
   }
}
