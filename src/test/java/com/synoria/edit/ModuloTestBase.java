/*
 * Shared fixtures for both Modulo test classes. Players are added at y 64 through Host.addPlayer,
 * and technique state is written straight into the PlayerVariables capability. Blocks and key
 * presses go through the host's overworld. The helpers keep no state of their own, so isolation
 * between tests comes from the host reset that each subclass runs first.
 */
package com.synoria.edit;

import java.util.List;

import host.Host;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariables;
import net.mcreator.jujutsucraft.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;

/** Small helpers of the Modulo tests: players at y 64, blocks, key presses. */
abstract class ModuloTestBase {
    /**
     * A single shared instance, with second argument 1.5F, used for every stone the tests place
     * and in the path test's row.
     */
    static final Block STONE = new Block(new ResourceLocation("stone"), 1.5F);

    /**
     * Returns null when the capability is missing. Callers use the result directly.
     */
    static PlayerVariables vars(Entity p) {
        return p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    static ServerPlayer player(String name, double x, double z) {
        return Host.addPlayer(name, x, 64, z);
    }

    /** Technique 21 at level 30, the given slot selected, 499 cursed energy (full: the host's regeneration, 0.1% of the
     *  maximum a tick, rounds to 0 below 500). */
    static ServerPlayer modulo(String name, double x, double z, double select) {
        ServerPlayer p = player(name, x, z);
        PlayerVariables v = vars(p);
        v.PlayerCurseTechnique = 21;
        v.PlayerLevel = 30;
        v.PlayerSelectCurseTechnique = select;
        v.PlayerCursePower = v.PlayerCursePowerMAX = 499;
        return p;
    }

    /**
     * The attribute base is set before the value, so values above 20, such as 100 or 200, stick.
     */
    static void tough(LivingEntity e, double health) {
        e.m_21051_(Attributes.f_22276_).m_22100_(health);
        e.m_21153_((float) health);
    }

    /** The start-technique key goes down. */
    static void press(ServerPlayer p) {
        KeyStartTechniqueOnKeyPressedProcedure.execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
    }

    static List<ProjectileSlashEntity> slashesOf(Entity owner) {
        // Only the overworld is searched, and ownership means the OWNER_UUID string equals the
        // owner's UUID string.
        return Host.overworld().m_8583_().stream().filter(e -> e instanceof ProjectileSlashEntity
                && e.getPersistentData().m_128461_("OWNER_UUID").equals(owner.m_20149_()))
                .map(ProjectileSlashEntity.class::cast).toList();
    }

    static void stone(int x, int y, int z) {
        Host.overworld().m_7731_(new BlockPos(x, y, z), STONE.m_49966_(), 3);
    }

    static boolean air(int x, int y, int z) {
        return Host.overworld().m_46859_(new BlockPos(x, y, z));
    }
}
