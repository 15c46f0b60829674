// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DimensionDataStorage: one level's
// saved data, as files <name>.dat in its data folder.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    // The entry already held; else the one on disk, read by the factory; else a blank one.
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            Path file = dataFolder.resolve(name + ".dat");
            data = Files.exists(file)
                    ? factory.deserializer().apply(CompoundTag.read(file), null)
                    : factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                data.save(new CompoundTag(), null).write(dataFolder.resolve(name + ".dat"));
                data.setDirty(false);
            }
        });
    }
}
