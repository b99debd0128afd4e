// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.animatable.GeoItem (an animated item). Animations are not
// played in the stand-in: triggerAnim records, per animatable instance id and controller, the last animation triggered.
package software.bernie.geckolib.animatable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public interface GeoItem {
    String ID_NBT_KEY = "GeckoLibID";

    /** Host-visible record: instance id -> (controller name -> last animation name). */
    Map<Long, Map<String, String>> TRIGGERED = new ConcurrentHashMap<>();

    /** Hands out ids for stacks that have none yet. */
    AtomicLong NEXT_ID = new AtomicLong();

    /** The stack's animatable instance id, stored in its tag; a new one is assigned on first use. */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(ID_NBT_KEY))
            return tag.m_128454_(ID_NBT_KEY);
        long id = NEXT_ID.getAndIncrement();
        tag.m_128356_(ID_NBT_KEY, id);
        return id;
    }

    /** Starts animName on controllerName for the animatable instance instanceId (relatedEntity: the holder, may be null). */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        TRIGGERED.computeIfAbsent(instanceId, k -> new ConcurrentHashMap<>()).put(controllerName, animName);
    }
}
