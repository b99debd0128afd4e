// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.init.JujutsucraftModItems, only what this mod calls and patches.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.item.PlayfulCloudItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each item made by single() is a bare Item that stacks to 1 and has no behaviour of its own.
 */
public class JujutsucraftModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");
    public static final RegistryObject<Item> MAHORAGA_WHEEL_HELMET = single("mahoraga_wheel_helmet");
    public static final RegistryObject<Item> MAHORAGA_BODY_HELMET = single("mahoraga_body_helmet");
    public static final RegistryObject<Item> SPLIT_SOUL_KATANA = single("split_soul_katana");
    public static final RegistryObject<Item> PLAYFUL_CLOUD = REGISTRY.register("playful_cloud", PlayfulCloudItem::new);

    private static RegistryObject<Item> single(String name) {
        return REGISTRY.register(name, () -> new Item(new Item.Properties().m_41487_(1)));
    }
}
