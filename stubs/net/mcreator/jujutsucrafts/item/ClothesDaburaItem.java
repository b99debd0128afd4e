// Stand-in for the host add-on jujutsucrafts' ClothesDaburaItem, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.item;

import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

// Dabura's clothes, a GeckoLib armour piece (chestplate).
public class ClothesDaburaItem extends Item implements GeoItem {
	// GeckoLib animation the armour is told to play ("empty" = none)
	public String animationprocedure = "empty";

	public ClothesDaburaItem() {
		super(new Item.Properties().m_41487_(1));
	}

	// GeckoLib controller: keeps playing (the idle loop) while animationprocedure is "empty", else stops for the procedure's
	// own animation.
	public PlayState predicate(AnimationState<?> state) {
		return "empty".equals(this.animationprocedure) ? PlayState.CONTINUE : PlayState.STOP;
	}
}
