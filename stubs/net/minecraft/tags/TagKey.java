// Stand-in for the host: Minecraft 1.20.1 net.minecraft.tags.TagKey (only the members this mod calls).
// Host part: tag contents, filled from data/<ns>/tags/<registry>s/<path>.json on the classpath when a tag is first tested.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's TagKey, which is only a registry-and-id key whose members the game fills from
 * data packs on reload, this stub keeps tag contents itself in a static map and reads them from
 * classpath JSON the first time a tag is tested.
 */
public final class TagKey<T> {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CONTENTS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); } // create

    /** Host: does the tag hold the value with this id (entries and nested "#tag" references)? */
    public boolean contains(ResourceLocation id) { return id != null && values().contains(id); }

    /** Host: adds ids to the tag (tests and data loading). */
    public void add(ResourceLocation... ids) { values().addAll(Arrays.asList(ids)); }

    /** Host: the tag's ids, loaded from the classpath on first use. */
    public Set<ResourceLocation> values() { return CONTENTS.computeIfAbsent(this, k -> load(k, new HashSet<>())); }

    private static Set<ResourceLocation> load(TagKey<?> key, Set<TagKey<?>> seen) {
        Set<ResourceLocation> out = ConcurrentHashMap.newKeySet();
        if (!seen.add(key)) return out;
        String file = "data/" + key.location.m_135827_() + "/tags/" + key.registry.m_135782_().m_135815_() + "s/" + key.location.m_135815_() + ".json";
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : TagKey.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources(file))) {
                try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) {
                            TagKey<?> nested = new TagKey<>(key.registry, new ResourceLocation(id.substring(1)));
                            out.addAll(CONTENTS.containsKey(nested) ? CONTENTS.get(nested) : load(nested, seen));
                        } else out.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read tag " + file, e);
        }
        return out;
    }

    @Override public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location); }
    @Override public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
