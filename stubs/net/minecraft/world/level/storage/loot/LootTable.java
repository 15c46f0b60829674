// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootTable: only the type
// that loot table keys name. Items are never rolled here.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
