// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.LevelAccessor (only the members this mod calls).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_(); // isClientSide
    LevelData m_6106_(); // getLevelData
    default long m_46467_() { return m_6106_().m_6793_(); } // getGameTime
    MinecraftServer m_7654_(); // getServer
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_46859_(BlockPos pos); // isEmptyBlock
    boolean m_46805_(BlockPos pos); // hasChunkAt
    boolean m_7967_(Entity entity); // addFreshEntity
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter); // getEntities
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter); // getEntitiesOfClass
    /**
     * Passes a filter that accepts every entity, so spectators are included, unlike Minecraft,
     * whose two-argument form filters with EntitySelector.NO_SPECTATORS and leaves them out.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); } // getEntitiesOfClass
    List<? extends Player> m_6907_(); // players
    void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
}
