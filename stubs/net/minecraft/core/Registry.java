// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: only the type that registry keys name.
package net.minecraft.core;

public interface Registry<T> {
}
