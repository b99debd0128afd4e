// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.renderer.GeoArmorRenderer (renders a GeckoLib armor item).
// Nothing is drawn in the stand-in: render() keeps the model as lastModel and grabs the leg bones from it.
package software.bernie.geckolib.renderer;

import net.minecraft.world.item.Item;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class GeoArmorRenderer<T extends Item> {
    /** The model of this renderer's last render; null before the first. */
    protected BakedGeoModel lastModel;
    protected GeoBone rightLeg;
    protected GeoBone leftLeg;

    public GeoArmorRenderer() {
    }

    /** Renders the armor with this baked model. */
    public void render(BakedGeoModel model) {
        this.lastModel = model;
        this.rightLeg = getRightLegBone();
        this.leftLeg = getLeftLegBone();
    }

    public GeoBone getRightLegBone() {
        return lastModel == null ? null : lastModel.getBone("armorRightLeg").orElse(null);
    }

    public GeoBone getLeftLegBone() {
        return lastModel == null ? null : lastModel.getBone("armorLeftLeg").orElse(null);
    }
}
