// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: a typed map, kept on disk with Java
// serialization instead of NBT. An absent key reads as 0, false or an empty array.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

public class CompoundTag {
    private final HashMap<String, Object> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    private CompoundTag(HashMap<String, Object> tags) {
        this.tags = tags;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, value);
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    /**
     * A value stored with putLong or putBoolean reads as 0 here, unlike Minecraft, whose getInt
     * and getLong convert any numeric tag.
     */
    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof int[] value ? value : new int[0];
    }

    public void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(tags);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static CompoundTag read(Path file) {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return new CompoundTag((HashMap<String, Object>) in.readObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
