// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer together with Forge's loader:
// it constructs the mods, loads their configs, creates the three levels and drives players and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class MinecraftServer {
    public static final BlockPos WORLD_SPAWN = new BlockPos(0, 64, 0);

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    private MinecraftServer() {
    }

    // Boots in the game folder: config/ holds the configs, world/ the saved data.
    public static MinecraftServer boot(Path gameFolder, Class<?>... modClasses) throws ReflectiveOperationException {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        ModLoadingContext context = ModLoadingContext.begin();
        for (Class<?> modClass : modClasses) {
            if (!modClass.isAnnotationPresent(Mod.class)) {
                throw new IllegalArgumentException(modClass.getName() + " has no @Mod annotation");
            }
            modClass.getConstructor().newInstance();
        }
        for (ModConfig config : context.getConfigs()) {
            config.getSpec().load(gameFolder.resolve("config").resolve(config.getFileName()));
            context.getModEventBus().post(new ModConfigEvent(config));
        }

        MinecraftServer server = new MinecraftServer();
        Path worldFolder = gameFolder.resolve("world");
        server.levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, -64, 320, worldFolder));
        server.levels.put(Level.NETHER, new ServerLevel(Level.NETHER, 0, 256, worldFolder));
        server.levels.put(Level.END, new ServerLevel(Level.END, 0, 256, worldFolder));
        for (ServerLevel level : server.levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        return server;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public ServerPlayer getPlayer(String name) {
        return players.get(name);
    }

    // A player logs in to the overworld at the given position.
    public ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld(), name);
        player.setPos(x, y, z);
        players.put(name, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    // The player dies and respawns at their spawn point, or at the world spawn if none was set.
    public void respawn(ServerPlayer player) {
        // The stored point is used as it is, on the same player object. Minecraft makes a new
        // player object on respawn and falls back to the world spawn when the bed or anchor is
        // gone.
        BlockPos spawn = player.getRespawnPosition() != null ? player.getRespawnPosition() : WORLD_SPAWN;
        player.teleportTo(spawn.getX(), spawn.getY(), spawn.getZ());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            // Each level keeps its own day time here, while in Minecraft the nether and the end
            // read the overworld's.
            level.setDayTime(level.getDayTime() + 1);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    // Saves the dirty data of every level.
    public void stopServer() {
        // Unlike Minecraft, no chunks or players are written, so a later boot starts with empty
        // levels.
        for (ServerLevel level : levels.values()) {
            level.getDataStorage().save();
        }
    }
}
