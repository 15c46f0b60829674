// Stand-in for Minecraft 1.21.1's net.minecraft.core.registries.Registries: the registry keys in use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Only two registry keys exist here, unlike Minecraft, which defines keys for every registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE = ResourceKey.createRegistryKey(
            ResourceLocation.withDefaultNamespace("loot_table"));
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(
            ResourceLocation.withDefaultNamespace("dimension"));

    private Registries() {
    }
}
