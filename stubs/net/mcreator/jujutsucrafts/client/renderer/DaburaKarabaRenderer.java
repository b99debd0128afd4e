// Stand-in for the host add-on jujutsucrafts' DaburaKarabaRenderer, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.client.renderer;

import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

// The base Dabura's own (GeckoLib) renderer; nothing is drawn in the stand-in.
public class DaburaKarabaRenderer extends EntityRenderer<DaburaKarabaEntity> {
	public DaburaKarabaRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}
