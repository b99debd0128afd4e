// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.init.JujutsucraftModEntities, only what this mod calls and patches.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers these host-mod entity types under the jujutsucraft namespace; the character types get
 * only a builder with the MONSTER category and no size, tracking range or client factory, so they
 * keep EntityType.Builder's defaults, including the 0.6 by 1.8 box, while just the six MISC types
 * set a size.
 */
public class JujutsucraftModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
    public static final RegistryObject<EntityType<SukunaEntity>> SUKUNA = register("sukuna", EntityType.Builder.of(SukunaEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<SukunaFushiguroEntity>> SUKUNA_FUSHIGURO = register("sukuna_fushiguro", EntityType.Builder.of(SukunaFushiguroEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<SukunaPerfectEntity>> SUKUNA_PERFECT = register("sukuna_perfect", EntityType.Builder.of(SukunaPerfectEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<GojoSatoruEntity>> GOJO_SATORU = register("gojo_satoru", EntityType.Builder.of(GojoSatoruEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<GojoSatoruSchoolDaysEntity>> GOJO_SATORU_SCHOOL_DAYS = register("gojo_satoru_school_days", EntityType.Builder.of(GojoSatoruSchoolDaysEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<KashimoHajimeEntity>> KASHIMO_HAJIME = register("kashimo_hajime", EntityType.Builder.of(KashimoHajimeEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<CursedSpiritGrade31Entity>> CURSED_SPIRIT_GRADE_31 = register("cursed_spirit_grade_31", EntityType.Builder.of(CursedSpiritGrade31Entity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<JogoEntity>> JOGO = register("jogo", EntityType.Builder.of(JogoEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<FushiguroMegumiEntity>> FUSHIGURO_MEGUMI = register("fushiguro_megumi", EntityType.Builder.of(FushiguroMegumiEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<FushiguroMegumiShibuyaEntity>> FUSHIGURO_MEGUMI_SHIBUYA = register("fushiguro_megumi_shibuya", EntityType.Builder.of(FushiguroMegumiShibuyaEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity>> EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA =
            register("eight_handled_sword_divergent_sila_divine_general_mahoraga", EntityType.Builder.of(EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<RikaEntity>> RIKA = register("rika", EntityType.Builder.of(RikaEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<Rika2Entity>> RIKA_2 = register("rika_2", EntityType.Builder.of(Rika2Entity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<DaburaKarabaEntity>> DABURA_KARABA = register("dabura_karaba", EntityType.Builder.of(DaburaKarabaEntity::new, MobCategory.MONSTER));
    public static final RegistryObject<EntityType<BlueEntity>> BLUE = register("blue", EntityType.Builder.<BlueEntity>of(BlueEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<RedEntity>> RED = register("red", EntityType.Builder.<RedEntity>of(RedEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F));
    public static final RegistryObject<EntityType<PurpleEntity>> PURPLE = register("purple", EntityType.Builder.<PurpleEntity>of(PurpleEntity::new, MobCategory.MISC).m_20699_(2.0F, 2.0F));
    public static final RegistryObject<EntityType<ProjectileSlashEntity>> PROJECTILE_SLASH = register("projectile_slash", EntityType.Builder.<ProjectileSlashEntity>of(ProjectileSlashEntity::new, MobCategory.MISC).m_20699_(1.0F, 0.5F));
    public static final RegistryObject<EntityType<DomainExpansionEntityEntity>> DOMAIN_EXPANSION_ENTITY = register("domain_expansion_entity", EntityType.Builder.<DomainExpansionEntityEntity>of(DomainExpansionEntityEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final RegistryObject<EntityType<FlameArrowEntity>> FLAME_ARROW = register("flame_arrow", EntityType.Builder.<FlameArrowEntity>of(FlameArrowEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return REGISTRY.register(name, () -> builder.m_20712_("jujutsucraft:" + name));
    }
}
