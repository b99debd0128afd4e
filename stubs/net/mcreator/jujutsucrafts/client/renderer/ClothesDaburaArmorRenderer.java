// Stand-in for the host add-on jujutsucrafts' ClothesDaburaArmorRenderer, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.client.renderer;

import net.mcreator.jujutsucrafts.item.ClothesDaburaItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

// GeckoLib renderer of Dabura's clothes.
public class ClothesDaburaArmorRenderer extends GeoArmorRenderer<ClothesDaburaItem> {
	public ClothesDaburaArmorRenderer() {
		super();
	}
}
