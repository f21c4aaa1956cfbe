// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER =
        Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).build(vanillaKey("player"));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
        Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build(vanillaKey("lightning_bolt"));
    public static final EntityType<ItemEntity> ITEM =
        Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build(vanillaKey("item"));
    public static final EntityType<Zombie> ZOMBIE =
        Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build(vanillaKey("zombie"));
    public static final EntityType<Skeleton> SKELETON =
        Builder.of(Skeleton::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build(vanillaKey("skeleton"));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    private static ResourceKey<EntityType<?>> vanillaKey(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    }

    @Nullable
    public T create(Level level, EntitySpawnReason reason) {
        // Calls the factory straight away with no feature check; Minecraft's EntityType.create
        // returns null when the type's feature flag is not enabled in the level.
        return factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return key.location().toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, width, height, key);
        }
    }
}
