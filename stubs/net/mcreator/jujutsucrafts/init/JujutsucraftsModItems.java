// Stand-in for the host add-on jujutsucrafts' JujutsucraftsModItems, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.init;

import net.mcreator.jujutsucrafts.item.ClothesDaburaItem;
import net.mcreator.jujutsucrafts.item.ShutendoujiBarrelItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// The add-on's items, registered as jujutsucrafts:<name>.
public class JujutsucraftsModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucrafts");
	public static final RegistryObject<Item> SHUTENDOUJI_BARREL = REGISTRY.register("shutendouji_barrel", ShutendoujiBarrelItem::new);
	public static final RegistryObject<Item> CLOTHES_DABURA_CHESTPLATE = REGISTRY.register("clothes_dabura_chestplate", ClothesDaburaItem::new);
}
