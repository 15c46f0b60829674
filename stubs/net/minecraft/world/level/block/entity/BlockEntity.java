// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.BlockEntity: the data kept
// beside a block.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
