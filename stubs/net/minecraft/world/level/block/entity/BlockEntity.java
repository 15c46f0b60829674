// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.BlockEntity: the data kept
// beside a block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    private final BlockPos pos;

    protected BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
