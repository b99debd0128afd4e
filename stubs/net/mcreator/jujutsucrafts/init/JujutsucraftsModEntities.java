// Stand-in for the host add-on jujutsucrafts' JujutsucraftsModEntities, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.init;

import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.entity.EntityDomainDaburaEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeed2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeedEntity;
import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.mcreator.jujutsucrafts.entity.EntityPiercingBloodEntity;
import net.mcreator.jujutsucrafts.entity.ItadoriYujiModuloEntity;
import net.mcreator.jujutsucrafts.entity.MasakadoCursedSpiritEntity;
import net.mcreator.jujutsucrafts.entity.OkkotsuGojoEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// The add-on's entity types, registered as jujutsucrafts:<name>.
public class JujutsucraftsModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucrafts");
	public static final RegistryObject<EntityType<DaburaKarabaEntity>> DABURA_KARABA = register("dabura_karaba",
			EntityType.Builder.<DaburaKarabaEntity>of(DaburaKarabaEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
	public static final RegistryObject<EntityType<DaburaKarabaChieftainEntity>> DABURA_KARABA_CHIEFTAIN = register("dabura_karaba_chieftain",
			EntityType.Builder.<DaburaKarabaChieftainEntity>of(DaburaKarabaChieftainEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
	// The mod names this NPC jujutsucrafts:synoria_yuji_modulo (NaturalSpawnProgressionLimiter).
	public static final RegistryObject<EntityType<ItadoriYujiModuloEntity>> ITADORI_YUJI_MODULO = register("synoria_yuji_modulo",
			EntityType.Builder.<ItadoriYujiModuloEntity>of(ItadoriYujiModuloEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F));
	// The mod names Masakado jujutsucrafts:taira_no_masakado (NaturalSpawnProgressionLimiter, spawn level 5).
	public static final RegistryObject<EntityType<MasakadoCursedSpiritEntity>> TAIRA_NO_MASAKADO = register("taira_no_masakado",
			EntityType.Builder.<MasakadoCursedSpiritEntity>of(MasakadoCursedSpiritEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 3.0F));
	public static final RegistryObject<EntityType<OkkotsuGojoEntity>> OKKOTSU_GOJO = register("okkotsu_gojo",
			EntityType.Builder.<OkkotsuGojoEntity>of(OkkotsuGojoEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F));
	public static final RegistryObject<EntityType<EntityDarknessEntity>> ENTITY_DARKNESS = register("entity_darkness",
			EntityType.Builder.<EntityDarknessEntity>of(EntityDarknessEntity::new, MobCategory.MISC).m_20699_(2.0F, 2.0F));
	public static final RegistryObject<EntityType<EntityDomainDaburaEntity>> ENTITY_DOMAIN_DABURA = register("entity_domain_dabura",
			EntityType.Builder.<EntityDomainDaburaEntity>of(EntityDomainDaburaEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
	public static final RegistryObject<EntityType<EntityLightEntity>> ENTITY_LIGHT = register("entity_light",
			EntityType.Builder.<EntityLightEntity>of(EntityLightEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
	public static final RegistryObject<EntityType<EntityLightBeamEntity>> ENTITY_LIGHT_BEAM = register("entity_light_beam",
			EntityType.Builder.<EntityLightBeamEntity>of(EntityLightBeamEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
	public static final RegistryObject<EntityType<EntityLightBeam2Entity>> ENTITY_LIGHT_BEAM_2 = register("entity_light_beam_2",
			EntityType.Builder.<EntityLightBeam2Entity>of(EntityLightBeam2Entity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
	public static final RegistryObject<EntityType<EntityLightSpeedEntity>> ENTITY_LIGHT_SPEED = register("entity_light_speed",
			EntityType.Builder.<EntityLightSpeedEntity>of(EntityLightSpeedEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
	public static final RegistryObject<EntityType<EntityLightSpeed2Entity>> ENTITY_LIGHT_SPEED_2 = register("entity_light_speed_2",
			EntityType.Builder.<EntityLightSpeed2Entity>of(EntityLightSpeed2Entity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
	public static final RegistryObject<EntityType<EntityMaliceEntity>> ENTITY_MALICE = register("entity_malice",
			EntityType.Builder.<EntityMaliceEntity>of(EntityMaliceEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
	public static final RegistryObject<EntityType<EntityPiercingBloodEntity>> ENTITY_PIERCING_BLOOD = register("entity_piercing_blood",
			EntityType.Builder.<EntityPiercingBloodEntity>of(EntityPiercingBloodEntity::new, MobCategory.MISC).m_20699_(0.3F, 0.3F));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
		return REGISTRY.register(name, () -> builder.m_20712_(name));
	}
}
