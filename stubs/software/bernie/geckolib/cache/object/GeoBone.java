// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.cache.object.GeoBone (a named bone with child bones).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();

    /** A bone under parent (null for a top-level bone); it is added to the parent's children. */
    public GeoBone(GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null)
            parent.children.add(this);
    }

    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }
}
