// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.EntityType (only the members this mod calls).
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** An entity kind: how to make one, its category and its size. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = Builder.<Player>of((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player"); // PLAYER
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.id = id;
    }

    public T m_20615_(Level level) { return factory.m_20721_(this, level); } // create
    public MobCategory m_20674_() { return category; } // getCategory
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight

    /** is(tag): the tag's contents hold this type's registry id. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tag.contains(key()); }

    /** Host: the registry id (Forge registry first, else the id given to the builder). */
    public ResourceLocation key() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key : new ResourceLocation(id);
    }

    @Override public String toString() { return key().toString(); }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); } // build
    }
}
