// Stand-in for Minecraft's Level: blocks in a map over a flat stone ground, entities in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public static final int GROUND_TOP_Y = 63;

    private final boolean clientSide;
    private final RandomSource random;
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean raining;
    private boolean thundering;
    private long gameTime;

    protected Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    public boolean addFreshEntity(Entity entity) {
        if (EntityJoinLevelEvent.BUS.post(new EntityJoinLevelEvent(entity, this, false))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return entities.stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream()
            .filter(entity -> !entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area))
            .map(type::cast)
            .filter(filter)
            .toList();
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        boolean ground = pos.getY() >= getMinY() && pos.getY() <= GROUND_TOP_Y;
        // Positions never set read as stone from the minimum height up to y 63 and as air above,
        // where Minecraft reads chunk data.
        return (ground ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockPos key = pos.immutable();
        // Stores the state with no neighbour updates, block callbacks or client sync as Minecraft
        // performs.
        blocks.put(key, state);
        blockEntities.remove(key);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(key, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        if (getBlockState(pos).isAir()) {
            return false;
        }
        if (drop) {
            // Drops one of the first registered BlockItem for the block, instead of the loot table
            // drops Minecraft uses.
            BuiltInRegistries.entries(Registries.ITEM).values().stream()
                .filter(item -> item instanceof BlockItem blockItem && blockItem.getBlock() == getBlockState(pos).getBlock()).findFirst()
                .ifPresent(item -> addFreshEntity(new ItemEntity(this, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, new ItemStack((Item) item, 1))));
        }
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() > GROUND_TOP_Y && blocks.entrySet().stream().noneMatch(entry -> entry.getKey().getX() == pos.getX()
            && entry.getKey().getZ() == pos.getZ() && entry.getKey().getY() > pos.getY() && !entry.getValue().isAir());
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public long getGameTime() {
        return gameTime;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return raining && thundering;
    }

    public boolean isRainingAt(BlockPos pos) {
        // No biome check here; Minecraft also needs a biome where rain falls rather than none or
        // snow.
        return isRaining() && canSeeSky(pos);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Rain and thunder switch at once and both durations are ignored; Minecraft fades rain and
        // thunder levels over time.
        this.raining = raining;
        this.thundering = thundering;
    }
}
