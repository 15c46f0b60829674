// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: what the mods register while the loader
// constructs them. Each server boot starts a new one.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private final IEventBus modEventBus = new EventBus();

    public static ModLoadingContext get() {
        return current;
    }

    public static ModLoadingContext begin() {
        current = new ModLoadingContext();
        return current;
    }

    /**
     * Only records the config; Forge's version also hands it to its tracker, which loads the file.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
