// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.renderer.GeoArmorRenderer (renders a GeckoLib armor item).
// Nothing is drawn in the stand-in: render() keeps the model as lastModel, registers its bones by name as GeckoLib's
// animation processor does (depth first, a later bone of the same name replaces an earlier one) and grabs the leg bones.
package software.bernie.geckolib.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class GeoArmorRenderer<T extends Item> {
    /** The model of this renderer's last render; null before the first. */
    protected BakedGeoModel lastModel;
    protected GeoBone rightLeg;
    protected GeoBone leftLeg;
    private final Map<String, GeoBone> bones = new HashMap<>();

    public GeoArmorRenderer() {
    }

    /** Renders the armor with this baked model. */
    public void render(BakedGeoModel model) {
        this.lastModel = model;
        this.bones.clear();
        model.topLevelBones().forEach(this::registerBone);
        this.rightLeg = getRightLegBone();
        this.leftLeg = getLeftLegBone();
    }

    private void registerBone(GeoBone bone) {
        this.bones.put(bone.getName(), bone);
        bone.getChildBones().forEach(this::registerBone);
    }

    public GeoBone getRightLegBone() {
        return this.bones.get("armorRightLeg");
    }

    public GeoBone getLeftLegBone() {
        return this.bones.get("armorLeftLeg");
    }
}
