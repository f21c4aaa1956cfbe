/*
 * Declares the mod's entity types in one Forge deferred register under the thunderwispmod
 * namespace: eight wisp mobs in the MONSTER category and four projectile or arc entities in MISC.
 * Each type gets a hitbox whose width equals its height. Each constant holds a RegistryObject
 * backed by a supplier, so the EntityType itself is built only when Forge runs entity-type
 * registration. That happens only after register(BusGroup) has attached the deferred register to
 * the mod bus during mod setup.
 */
package com.valvoza.thunderwispmod.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private static final float WISP_SIZE = 0.6F;
    private static final float PROJECTILE_SIZE = 0.3F;
    private static final float ARC_SIZE = 0.1F;

    /**
     * Must stay declared above the RegistryObject fields: static fields initialise in text order,
     * and each register call below reads ENTITY_TYPES, which would still be null if it came later.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "thunderwispmod");

    public static final RegistryObject<EntityType<WhiteWispEntity>> WHITE_WISP =
        register("white_wisp", WhiteWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<BlueWispEntity>> BLUE_WISP =
        register("blue_wisp", BlueWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<YellowWispEntity>> YELLOW_WISP =
        register("yellow_wisp", YellowWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<RedWispEntity>> RED_WISP =
        register("red_wisp", RedWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<PinkWispEntity>> PINK_WISP =
        register("pink_wisp", PinkWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<OrangeWispEntity>> ORANGE_WISP =
        register("orange_wisp", OrangeWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<PurpleWispEntity>> PURPLE_WISP =
        register("purple_wisp", PurpleWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<BlackWispEntity>> BLACK_WISP =
        register("black_wisp", BlackWispEntity::new, MobCategory.MONSTER, WISP_SIZE);

    public static final RegistryObject<EntityType<FireWispProjectileEntity>> FIRE_WISP_PROJECTILE =
        register("fire_wisp_projectile", FireWispProjectileEntity::new, MobCategory.MISC, PROJECTILE_SIZE);

    public static final RegistryObject<EntityType<KnockbackWispProjectileEntity>> KNOCKBACK_WISP_PROJECTILE =
        register("knockback_wisp_projectile", KnockbackWispProjectileEntity::new, MobCategory.MISC, PROJECTILE_SIZE);

    public static final RegistryObject<EntityType<SwapWispProjectileEntity>> SWAP_WISP_PROJECTILE =
        register("swap_wisp_projectile", SwapWispProjectileEntity::new, MobCategory.MISC, PROJECTILE_SIZE);

    public static final RegistryObject<EntityType<WeakLightningArcEntity>> WEAK_LIGHTNING_ARC =
        register("weak_lightning_arc", WeakLightningArcEntity::new, MobCategory.MISC, ARC_SIZE);

    private ModEntities() {
    }

    /**
     * Must be called with the mod's bus group before registration runs; until then the fields
     * above hold no value and get() on them fails.
     */
    public static void register(BusGroup modBusGroup) {
        ENTITY_TYPES.register(modBusGroup);
    }

    /**
     * For example, blue_wisp becomes a 0.6 by 0.6 type keyed thunderwispmod:blue_wisp, built
     * inside the lambda only when the registry asks for it; DeferredRegister rejects a name
     * registered twice.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(
            String name,
            EntityType.EntityFactory<T> factory,
            MobCategory category,
            float size) {
        return ENTITY_TYPES.register(
            name,
            () -> EntityType.Builder.of(factory, category).sized(size, size).build(ENTITY_TYPES.key(name))
        );
    }
}
