// Stand-in for Minecraft's BlockBehaviour: a block's properties and its use without an item.
package net.minecraft.world.level.block.state;

import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        Objects.requireNonNull(properties.id, "Block id not set");
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static final class Properties {
        private ResourceKey<Block> id;
        private boolean hasCollision = true;
        /**
         * Stored but read by no method here, unlike Minecraft, where these set mining time and
         * blast resistance.
         */
        private float destroyTime;
        private float explosionResistance;
        private boolean requiresCorrectToolForDrops;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour source) {
            Properties copy = new Properties();
            copy.hasCollision = source.properties.hasCollision;
            copy.destroyTime = source.properties.destroyTime;
            copy.explosionResistance = source.properties.explosionResistance;
            copy.requiresCorrectToolForDrops = source.properties.requiresCorrectToolForDrops;
            return copy;
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        /**
         * Only drops collision here; Minecraft's also stops the block occluding.
         */
        public Properties noCollision() {
            this.hasCollision = false;
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        boolean hasCollision() {
            return hasCollision;
        }
    }
}
