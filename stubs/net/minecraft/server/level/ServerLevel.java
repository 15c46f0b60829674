// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: an in-memory world. An absent
// block is air; a chest gets its block entity when it is set.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final Random random = new Random();
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;

    public ServerLevel(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight, Path worldFolder) {
        this.dimension = dimension;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.dataStorage = new DimensionDataStorage(
                worldFolder.resolve(dimension.location().getPath()).resolve("data"));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    public int getMaxBuildHeight() {
        return maxBuildHeight;
    }

    /**
     * Flags and build height are ignored, true is always returned, and only chests get a block
     * entity. Minecraft returns false outside the build height or for an unchanged block.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        if (state.getBlock() == Blocks.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.getBlock() == Blocks.CHEST) {
            blockEntities.put(pos, new RandomizableContainerBlockEntity());
        }
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return !blocks.containsKey(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    // Only the overworld has nights; the nether and the end keep a fixed time.
    public boolean isNight() {
        // This uses a fixed 13000 to 23000 window, whereas Minecraft judges night from sky
        // darkness, which rain and thunder also change.
        long timeOfDay = dayTime % 24000;
        return dimension == OVERWORLD && timeOfDay >= 13000 && timeOfDay < 23000;
    }
}
