/*
 * Boots the mod through MinecraftServer.boot in a temporary game folder, then drives the server
 * with joins, respawns and ticks. It checks the blocks, entities, saved data and console output
 * that result. Each test writes its TOML config before booting, because boot is when configs are
 * loaded and level load events are fired. System.out is swapped for a buffer around every test so
 * that log lines can be searched. Restarts are done by stopping the server and booting again on
 * the same folder, which carries over the saved data and the config.
 */
package com.example.dailyexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

// 通过替身服务器运行真正的 mod 类，检查每项功能留在世界、玩家和存档里的结果
class DailyExpansionTest {

    /**
     * JUnit gives each test its own empty folder, and every boot within one test reuses it. That
     * is how a written config and saved data reach a second boot.
     */
    @TempDir
    Path game;

    /**
     * Holds everything printed during the test. log() decodes it as UTF-8, the same charset the
     * PrintStream writes, so the non-ASCII log lines compare correctly.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream console;

    @BeforeEach
    void captureLog() {
        // The real stream is kept for restoreLog. The autoflush PrintStream puts each println into
        // the buffer at once.
        console = System.out;
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreLog() {
        // This runs even when a test fails, so later tests print to the real console again.
        System.setOut(console);
    }

    private String log() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /**
     * Replaces any earlier file with the section header followed by one key = value line per
     * argument. It must run before boot, and the clearVanillaTerrain test calls it again between
     * its two boots.
     */
    private void config(String... lines) throws Exception {
        Path file = game.resolve("config/dailyexpansion-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[\"每日区块扩展配置\"]\n" + String.join("\n", lines) + "\n");
    }

    private MinecraftServer boot() throws Exception {
        // Each call constructs the mod again and reloads the config file, so a second boot in the
        // same test sees what the first one left in the folder.
        return MinecraftServer.boot(game, mod.class);
    }

    private static mod.ExpansionData data(ServerLevel level) {
        // Looked up with the mod's own factory and name, so a test reads the ExpansionData the mod
        // writes for that level.
        return level.getDataStorage().computeIfAbsent(mod.ExpansionData.factory(), mod.ExpansionData.NAME);
    }

    private static void ticks(MinecraftServer server, int count) {
        // Each tickServer call adds one to every level's day time, so 24000 calls from a fresh
        // boot end exactly at day time 24000.
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }

    /**
     * Example: square(0, 0, 3) covers chunk x and z from -3 to 3, which are the 49 chunks of the 7
     * x 7 start area.
     */
    private static Set<ChunkPos> square(int centerX, int centerZ, int radius) {
        Set<ChunkPos> square = new HashSet<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                square.add(new ChunkPos(centerX + x, centerZ + z));
            }
        }
        return square;
    }

    private static Block block(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /**
     * Only y 60 to 79 of the chunk's 16 x 16 columns are scanned, so a chest outside that band is
     * not counted.
     */
    private static List<RandomizableContainerBlockEntity> chests(ServerLevel level, ChunkPos chunk) {
        List<RandomizableContainerBlockEntity> chests = new ArrayList<>();
        for (int x = chunk.getMinBlockX(); x < chunk.getMinBlockX() + 16; x++) {
            for (int z = chunk.getMinBlockZ(); z < chunk.getMinBlockZ() + 16; z++) {
                for (int y = 60; y < 80; y++) {
                    if (level.getBlockEntity(new BlockPos(x, y, z)) instanceof RandomizableContainerBlockEntity chest) {
                        chests.add(chest);
                    }
                }
            }
        }
        return chests;
    }

    // A chunk next to the 7 x 7 square around (0, 0) on one of its four sides, never at a corner.
    private static boolean isEdgeNeighbourOfStart(ChunkPos pos) {
        // Example: (4, -2) passes, with a larger coordinate of 4 and a smaller one of 2. (4, 4) is
        // a corner and (5, 0) is too far out, so both fail. The four sides give 4 x 7 = 28 such
        // chunks.
        return Math.max(Math.abs(pos.x), Math.abs(pos.z)) == 4 && Math.min(Math.abs(pos.x), Math.abs(pos.z)) <= 3;
    }

    private static void assertAt(double x, double y, double z, ServerPlayer player) {
        // All three coordinates are compared as one list, so a failure shows the whole position.
        assertEquals(List.of(x, y, z), List.of(player.getX(), player.getY(), player.getZ()));
    }

    @Test
    void loadingRegistersTheConfigAndBothBuses() throws Exception {
        // No config is written here, so boot has to create the file with every default. With the
        // fixed-centre default, the overworld is already initialized before anyone joins.
        MinecraftServer server = boot();

        String toml = Files.readString(game.resolve("config/dailyexpansion-common.toml"));
        assertTrue(toml.contains("[\"每日区块扩展配置\"]"), toml);
        for (String line : List.of("startChunkRadius = 3", "enableDailyExpansion = true", "expansionDistance = 5",
                "spawnMobs = true", "generateLootChests = true", "clearVanillaTerrain = true", "useFixedCenter = true")) {
            assertTrue(toml.contains(line), line);
        }
        assertTrue(log().contains("Daily Expansion 配置已加载"));
        assertTrue(data(server.overworld()).isInitialized());
    }

    @Test
    void configFileValuesAreLoggedAndFollowed() throws Exception {
        config("startChunkRadius = 1", "useFixedCenter = false");
        MinecraftServer server = boot();

        assertTrue(log().contains("USE_FIXED_CENTER: false"));
        assertTrue(log().contains("START_CHUNK_RADIUS: 1"));
        // With useFixedCenter false, nothing is built at boot. The first join at block (0, 70, 0),
        // which is chunk (0, 0), then builds the radius-1 square, 3 x 3 chunks.
        assertFalse(data(server.overworld()).isInitialized());
        server.join("Steve", 0, 70, 0);
        assertEquals(square(0, 0, 1), data(server.overworld()).getGeneratedChunks());
    }

    @Test
    void fixedCentreBuildsThePlatformInEachLevelOnce() throws Exception {
        MinecraftServer server = boot();

        for (ServerLevel level : server.getAllLevels()) {
            mod.ExpansionData data = data(level);
            assertEquals(new ChunkPos(0, 0), data.getCenterPos());
            assertEquals(square(0, 0, 3), data.getGeneratedChunks());
            // (-48, -48) and (63, 63) are the outermost columns of chunks (-3, -3) and (3, 3), and
            // (0, 0) is the middle. Each must have bedrock at 60, stone from 61 to 65 and grass at
            // 66.
            for (int[] column : new int[][] {{-48, -48}, {63, 63}, {0, 0}}) {
                assertEquals(Blocks.BEDROCK, block(level, column[0], 60, column[1]));
                for (int y = 61; y <= 65; y++) {
                    assertEquals(Blocks.STONE, block(level, column[0], y, column[1]));
                }
                assertEquals(Blocks.GRASS_BLOCK, block(level, column[0], 66, column[1]));
            }
            // Block x 64 is in chunk 4, one past the square's edge, so nothing was placed there.
            assertEquals(Blocks.AIR, block(level, 64, 66, 0));

            // (8, 67, 8) is 8 blocks into chunk (0, 0) on both axes, the same spot that later
            // tests expect players to be moved to.
            assertEquals(Blocks.TORCH, block(level, 8, 67, 8));
            for (int y = 66; y <= 68; y++) {
                assertEquals(Blocks.OAK_LOG, block(level, 10, y, 6));
            }
            for (int[] pillar : new int[][] {{10, 10}, {6, 6}, {6, 10}}) {
                for (int y = 67; y <= 69; y++) {
                    assertEquals(Blocks.STONE, block(level, pillar[0], y, pillar[1]));
                }
            }
            List<RandomizableContainerBlockEntity> chests = chests(level, new ChunkPos(0, 0));
            assertEquals(1, chests.size());
            assertEquals("chests/simple_dungeon", chests.get(0).getLootTable().location().getPath());
        }

        // Stopping saves each level's data into the folder. The levels of the new server start
        // with no blocks.
        server.stopServer();
        MinecraftServer again = boot();
        // The stand-in keeps blocks in memory only: a rebuild would have put the grass back.
        assertEquals(Blocks.AIR, block(again.overworld(), 0, 66, 0));
        assertEquals(49, data(again.overworld()).getGeneratedChunks().size());
    }

    @Test
    void firstPlayerSetsTheCentreWithoutFixedCentre() throws Exception {
        config("useFixedCenter = false");
        MinecraftServer server = boot();
        ServerPlayer steve = server.join("Steve", -20, 70, 35);

        mod.ExpansionData data = data(server.overworld());
        // Block x -20 is in chunk -2 (floor of -1.25) and z 35 is in chunk 2. That puts the centre
        // at (-2, 2), and its 7 x 7 square runs from chunk (-5, -1), block (-80, -16).
        assertEquals(new ChunkPos(-2, 2), data.getCenterPos());
        assertEquals(square(-2, 2, 3), data.getGeneratedChunks());
        assertEquals(Blocks.GRASS_BLOCK, block(server.overworld(), -80, 66, -16));
        // The torch is 8 blocks into the centre chunk on both axes: -32 + 8 = -24 and 32 + 8 = 40.
        // Steve joined inside the area, so he is not moved.
        assertEquals(Blocks.TORCH, block(server.overworld(), -24, 67, 40));
        assertAt(-20, 70, 35, steve);
        // Without a fixed centre, the first join sets up only the overworld.
        assertFalse(data(server.getLevel(Level.NETHER)).isInitialized());

        ServerPlayer alex = server.join("Alex", 500, 70, 500);
        // Alex's join far outside the area does not move the centre; he is sent to the centre
        // torch instead.
        assertEquals(new ChunkPos(-2, 2), data.getCenterPos());
        assertAt(-24, 67, 40, alex);
    }

    @Test
    void joiningOutsideTheAreaTeleportsToTheCentreAndEveryoneIsWelcomed() throws Exception {
        MinecraftServer server = boot();

        // Block (100, 100) is in chunk (6, 6), outside the -3 to 3 square, so Steve goes to the
        // centre torch. Alex at (20.5, -30.5) is in chunk (1, -2), which is inside, so he stays.
        ServerPlayer steve = server.join("Steve", 100, 70, 100);
        ServerPlayer alex = server.join("Alex", 20.5, 70, -30.5);

        assertAt(8, 67, 8, steve);
        assertAt(20.5, 70, -30.5, alex);
        // The welcome text must appear for both players, whether or not they were moved.
        assertTrue(log().contains("[Steve] §6欢迎来到每日扩展世界！"));
        assertTrue(log().contains("[Alex] §6欢迎来到每日扩展世界！"));
    }

    @Test
    void respawnOutsideTheAreaGoesToTheCentreAndInsideStays() throws Exception {
        MinecraftServer server = boot();
        ServerPlayer steve = server.join("Steve", 20, 70, 20);

        // (200, 200) is in chunk (12, 12), outside the area, so the respawn lands at the centre.
        // (30, -40) is in chunk (1, -3), inside, so that spawn point is kept.
        steve.setRespawnPosition(new BlockPos(200, 70, 200));
        server.respawn(steve);
        assertAt(8, 67, 8, steve);

        steve.setRespawnPosition(new BlockPos(30, 70, -40));
        server.respawn(steve);
        assertAt(30, 70, -40, steve);
    }

    @Test
    void sunriseAddsFiveTerrainChunksWithChestsAndMobsToEachLevel() throws Exception {
        MinecraftServer server = boot();
        // 23999 ticks stop one short of day time 24000, so every level must still hold only its 49
        // start chunks. The next tick reaches the first sunrise.
        ticks(server, 23999);
        for (ServerLevel level : server.getAllLevels()) {
            assertEquals(49, data(level).getGeneratedChunks().size());
        }
        ticks(server, 1);

        // Every chest found in a new chunk must use one of these loot tables.
        Set<String> tables = Set.of("chests/village/village_plains_house", "chests/abandoned_mineshaft",
                "chests/stronghold_library", "chests/desert_pyramid", "chests/underwater_ruin_big",
                "chests/jungle_temple", "chests/bastion_treasure", "chests/nether_bridge", "chests/end_city_treasure",
                "chests/shipwreck_treasure", "chests/pillager_outpost", "chests/ancient_city");
        int chestCount = 0;
        int mobCount = 0;
        for (ServerLevel level : server.getAllLevels()) {
            mod.ExpansionData data = data(level);
            Set<ChunkPos> added = new HashSet<>(data.getGeneratedChunks());
            // Removing the start square leaves only this sunrise's chunks: 5 of them, the default
            // expansionDistance.
            added.removeAll(square(0, 0, 3));
            assertEquals(5, added.size());
            assertEquals(54, data.getGeneratedChunks().size());
            // The recorded time is the day time of the sunrise that triggered the expansion.
            assertEquals(24000, data.getLastExpansionTime());
            for (ChunkPos pos : added) {
                assertTrue(isEdgeNeighbourOfStart(pos), pos.toString());
                // Every terrain type puts a block at y 60 in the chunk's first column.
                assertNotEquals(Blocks.AIR, block(level, pos.getMinBlockX(), 60, pos.getMinBlockZ()));
                for (RandomizableContainerBlockEntity chest : chests(level, pos)) {
                    assertTrue(tables.contains(chest.getLootTable().location().getPath()));
                    chestCount++;
                }
            }
            // Every entity in the level must stand in an added chunk at y 66, the height of the
            // platform's grass surface.
            for (Entity mob : level.getAllEntities()) {
                assertTrue(added.contains(new ChunkPos(mob.blockPosition())));
                assertEquals(66, mob.getY());
                mobCount++;
            }
        }
        // The counts cover all levels together, so one level without chests or mobs does not fail
        // the test.
        assertTrue(chestCount > 0);
        assertTrue(mobCount > 0);
    }

    @Test
    void plantsAndCarpetsOfEveryTerrainTypeRestOnABlock() throws Exception {
        // Twenty chunks a day for five days, with old terrain kept, give many terrain chunks in
        // which to look for plants over air.
        config("expansionDistance = 20", "clearVanillaTerrain = false");
        MinecraftServer server = boot();
        ticks(server, 5 * 24000);

        Set<Block> needSupport = Set.of(Blocks.SHORT_GRASS, Blocks.DANDELION, Blocks.POPPY, Blocks.BLUE_ORCHID,
                Blocks.ALLIUM, Blocks.AZURE_BLUET, Blocks.RED_TULIP, Blocks.ORANGE_TULIP, Blocks.WHITE_TULIP,
                Blocks.PINK_TULIP, Blocks.OXEYE_DAISY, Blocks.CORNFLOWER, Blocks.LILY_OF_THE_VALLEY,
                Blocks.BROWN_MUSHROOM, Blocks.RED_MUSHROOM, Blocks.CACTUS, Blocks.SUGAR_CANE, Blocks.DEAD_BUSH,
                Blocks.SNOW, Blocks.BLUE_CARPET, Blocks.CYAN_CARPET, Blocks.LIGHT_BLUE_CARPET);
        Set<Block> seen = new HashSet<>();
        for (ServerLevel level : server.getAllLevels()) {
            for (ChunkPos pos : data(level).getGeneratedChunks()) {
                for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x++) {
                    for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z++) {
                        for (int y = 61; y < 80; y++) {
                            Block plant = block(level, x, y, z);
                            if (needSupport.contains(plant)) {
                                assertNotEquals(Blocks.AIR, block(level, x, y - 1, z), plant + " at " + x + " " + y + " " + z);
                                seen.add(plant);
                            }
                        }
                    }
                }
            }
        }
        // Only these eight blocks must have appeared at all. The other listed blocks are checked
        // for support only where they occur.
        assertTrue(seen.containsAll(Set.of(Blocks.SHORT_GRASS, Blocks.SUGAR_CANE, Blocks.CACTUS, Blocks.BROWN_MUSHROOM,
                Blocks.RED_MUSHROOM, Blocks.DEAD_BUSH, Blocks.SNOW, Blocks.LILY_OF_THE_VALLEY)), seen.toString());
    }

    @Test
    void savedDataSurvivesARestart() throws Exception {
        config("useFixedCenter = false");
        MinecraftServer server = boot();
        server.join("Steve", -20, 70, 35);
        ticks(server, 24000);
        Set<ChunkPos> saved = new HashSet<>(data(server.overworld()).getGeneratedChunks());
        server.stopServer();
        // ServerLevel builds the overworld's data folder as world/overworld/data from the
        // dimension path.
        assertTrue(Files.exists(game.resolve("world/overworld/data/dailyexpansion_data.dat")));

        MinecraftServer again = boot();
        mod.ExpansionData data = data(again.overworld());
        assertEquals(saved, data.getGeneratedChunks());
        // 54 is the 49 start chunks plus the 5 added at the first sunrise.
        assertEquals(54, saved.size());
        assertEquals(new ChunkPos(-2, 2), data.getCenterPos());
        assertEquals(24000, data.getLastExpansionTime());
        assertTrue(data.isInitialized());
        // The first join set up only the overworld, so the end is still uninitialized after the
        // restart.
        assertFalse(data(again.getLevel(Level.END)).isInitialized());
        assertTrue(log().contains("已生成区块: 54"));

        ServerPlayer alex = again.join("Alex", 500, 70, 500);
        assertAt(-24, 67, 40, alex);
        // Alex is sent to the saved centre's torch spot, (-24, 67, 40). Blocks were not kept and
        // the platform is not rebuilt, so that spot is air and the chunk set is unchanged.
        assertEquals(Blocks.AIR, block(again.overworld(), -24, 67, 40));
        assertEquals(saved, data.getGeneratedChunks());
    }

    @Test
    void theSevenBySevenStartOffersItsTwentyEightEdgeNeighbours() throws Exception {
        config("expansionDistance = 20");
        MinecraftServer server = boot();
        ticks(server, 24000);

        // There are 7 edge neighbours per side of the 7 x 7 square, 28 in all. Exactly 20 of them
        // are taken, so every added chunk must come from that set.
        assertTrue(log().contains("可扩展区块数量: 28"));
        Set<ChunkPos> added = new HashSet<>(data(server.overworld()).getGeneratedChunks());
        added.removeAll(square(0, 0, 3));
        assertEquals(20, added.size());
        for (ChunkPos pos : added) {
            assertTrue(isEdgeNeighbourOfStart(pos), pos.toString());
        }
    }

    @Test
    void expansionNeedsAnExactMultipleOf24000OnALaterDay() throws Exception {
        MinecraftServer server = boot();
        ServerLevel level = server.overworld();
        ticks(server, 24000);
        assertEquals(54, data(level).getGeneratedChunks().size());

        // The same day again, after the clock was set back.
        level.setDayTime(23999);
        // This tick reaches 24000, a multiple of 24000, but on the day of the last expansion, so
        // nothing is added.
        ticks(server, 1);
        assertEquals(54, data(level).getGeneratedChunks().size());

        // A later day, but not its first tick.
        level.setDayTime(48000);
        // After the tick the day time is 48001: a later day, but past its first tick.
        ticks(server, 1);
        assertEquals(54, data(level).getGeneratedChunks().size());

        level.setDayTime(47999);
        // 47999 + 1 = 48000 is the first tick of the next day, which adds 5 chunks: 54 + 5 = 59.
        ticks(server, 1);
        assertEquals(59, data(level).getGeneratedChunks().size());
        assertEquals(48000, data(level).getLastExpansionTime());
    }

    @Test
    void disabledDailyExpansionAddsNothing() throws Exception {
        config("enableDailyExpansion = false");
        MinecraftServer server = boot();
        ticks(server, 24000);

        assertEquals(square(0, 0, 3), data(server.overworld()).getGeneratedChunks());
        // A last expansion time of 0 shows that no expansion ever ran.
        assertEquals(0, data(server.overworld()).getLastExpansionTime());
    }

    @Test
    void noMobsAndNoChestsWhenBothAreOff() throws Exception {
        config("spawnMobs = false", "generateLootChests = false", "expansionDistance = 20");
        MinecraftServer server = boot();
        ticks(server, 24000);

        for (ServerLevel level : server.getAllLevels()) {
            // No level may hold any entity, and no generated chunk, start square included, may
            // hold a chest.
            assertFalse(level.getAllEntities().iterator().hasNext());
            for (ChunkPos pos : data(level).getGeneratedChunks()) {
                assertEquals(List.of(), chests(level, pos));
            }
        }
    }

    @Test
    void clearVanillaTerrainDecidesWhetherOldBlocksUnderThePlatformStay() throws Exception {
        // Both passes share one log buffer, so false has to come first. After a true pass, the
        // clearing line would already be in the log.
        for (boolean clear : new boolean[] {false, true}) {
            config("useFixedCenter = false", "clearVanillaTerrain = " + clear);
            MinecraftServer server = boot();
            ServerLevel level = server.overworld();
            // The dirt goes in after boot but before the join, because without a fixed centre the
            // platform is built when Steve joins.
            level.setBlock(new BlockPos(5, 0, 5), Blocks.DIRT.defaultBlockState(), 3);
            server.join("Steve", 5, 70, 5);

            // Clearing removes the dirt far below the platform. The grass surface at y 66 is built
            // either way.
            assertEquals(clear ? Blocks.AIR : Blocks.DIRT, block(level, 5, 0, 5));
            assertEquals(Blocks.GRASS_BLOCK, block(level, 5, 66, 5));
            assertEquals(clear, log().contains("清除原版地形"));
        }
    }
}
