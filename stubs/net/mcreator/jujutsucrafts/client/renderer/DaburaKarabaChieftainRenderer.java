// Stand-in for the host add-on jujutsucrafts' DaburaKarabaChieftainRenderer, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.client.renderer;

import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

// The Chieftain's own (GeckoLib) renderer; nothing is drawn in the stand-in.
public class DaburaKarabaChieftainRenderer extends EntityRenderer<DaburaKarabaChieftainEntity> {
	public DaburaKarabaChieftainRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}
