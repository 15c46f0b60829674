/*
 * Builds a flat starting platform of chunks in each server level and, whenever a level's day time
 * lands exactly on a multiple of 24000 ticks, adds a few random neighbouring chunks. Each added
 * chunk is laid out as one of fifteen hand-built terrain themes, with optional loot chests and
 * mobs. A per-level ExpansionData record, looked up under one fixed name from the level's data
 * storage, holds the set of built chunks, the centre, an initialised flag and the day time of the
 * last expansion, and every event handler shares it. Initialisation happens once per level record:
 * on level load when the fixed-centre option is on, otherwise on the first player login at that
 * player's chunk, and the tick handler ignores a level until its flag is set. Each expansion takes
 * the four-neighbour frontier of the built set, shuffles it, takes up to the configured count,
 * records those chunks and then optionally clears each one to air before writing its theme.
 */
package com.example.dailyexpansion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge creates one instance of this class when it loads the mod, and the constructor wires up
 * config and event handlers. Config handles, loot-table keys and the Random are static, so every
 * handler sees the same ones. All handlers work on ServerLevel only.
 */
@Mod("mod")
public class mod {

    // 用于跟踪已生成的区块和时间戳的持久化数据
    public static class ExpansionData extends SavedData {
        /**
         * Storage key passed to every computeIfAbsent call. Because the key and factory are the
         * same everywhere, the load, join, respawn and tick handlers of one level all reach the
         * same ExpansionData object.
         */
        public static final String NAME = "dailyexpansion_data";

        /**
         * Every chunk built so far, either as starting platform or by an expansion. Chunks are
         * only ever added, never removed, and ChunkPos equality makes a repeated add do nothing.
         * The set is both the membership test in ensureSafeSpawn and the source of the expansion
         * frontier.
         */
        private final Set<ChunkPos> generatedChunks = new HashSet<>();
        /**
         * Day time of the most recent expansion. It starts at 0, so the first expansion needs a
         * day number above 0, that is, a day time of 24000 or later.
         */
        private long lastExpansionTime = 0;
        /**
         * Chunk the starting square was built around. It stays (0, 0) until initialisation
         * replaces it, and ensureSafeSpawn sends players to the middle of this chunk.
         */
        private ChunkPos centerPos = new ChunkPos(0, 0);
        /**
         * False until this level's starting area has been built. onServerTick skips the level
         * while it is false, and both initialisation paths test it, so the square is built at most
         * once per saved record.
         */
        private boolean initialized = false;

        /**
         * Returns the live set, not a copy. Adding through it does not mark the record dirty, so a
         * caller that changes it must call setDirty afterwards, as initializeCenterArea and
         * performDailyExpansion do. Otherwise the change may not be written when the game saves.
         */
        public Set<ChunkPos> getGeneratedChunks() {
            return generatedChunks;
        }

        public long getLastExpansionTime() {
            return lastExpansionTime;
        }

        /**
         * Each setter marks the record dirty so the game writes it out with the level's other
         * saved data.
         */
        public void setLastExpansionTime(long time) {
            this.lastExpansionTime = time;
            setDirty();
        }

        public ChunkPos getCenterPos() {
            return centerPos;
        }

        public void setCenterPos(ChunkPos pos) {
            this.centerPos = pos;
            setDirty();
        }

        public boolean isInitialized() {
            return initialized;
        }

        public void setInitialized(boolean initialized) {
            this.initialized = initialized;
            setDirty();
        }

        /**
         * Writes four kinds of value: lastExpansionTime as a long, the centre as two ints,
         * initialized as a boolean, and the chunk set flattened into one int array. None of these
         * values needs the registries argument.
         */
        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            // 保存时间戳
            tag.putLong("lastExpansionTime", lastExpansionTime);

            // 保存中心位置
            tag.putInt("centerX", centerPos.x);
            tag.putInt("centerZ", centerPos.z);

            // 保存初始化状态
            tag.putBoolean("initialized", initialized);

            // 保存已生成的区块
            int[] chunkData = new int[generatedChunks.size() * 2];
            // Each chunk is written as x then z, in whatever order the HashSet yields. A set
            // holding (1, 2) and (3, -4) becomes [1, 2, 3, -4] or [3, -4, 1, 2]. load reads the
            // array back two entries at a time, so this pairing must be kept.
            int i = 0;
            for (ChunkPos pos : generatedChunks) {
                chunkData[i++] = pos.x;
                chunkData[i++] = pos.z;
            }
            tag.putIntArray("generatedChunks", chunkData);

            return tag;
        }

        /**
         * Rebuilds a record from a tag written by save. Absent keys read back as the CompoundTag
         * defaults 0, 0 and false, which match the field initialisers, so a sparse tag behaves
         * like a fresh record.
         */
        public static ExpansionData load(CompoundTag tag, HolderLookup.Provider registries) {
            ExpansionData data = new ExpansionData();
            data.lastExpansionTime = tag.getLong("lastExpansionTime");

            // 加载中心位置
            int centerX = tag.getInt("centerX");
            int centerZ = tag.getInt("centerZ");
            data.centerPos = new ChunkPos(centerX, centerZ);

            // 加载初始化状态
            data.initialized = tag.getBoolean("initialized");

            // Without this key the chunk set simply stays empty.
            if (tag.contains("generatedChunks")) {
                int[] chunkData = tag.getIntArray("generatedChunks");
                // Steps by two because save wrote each ChunkPos as an adjacent pair: entry i is x
                // and entry i + 1 is z.
                for (int i = 0; i < chunkData.length; i += 2) {
                    data.generatedChunks.add(new ChunkPos(chunkData[i], chunkData[i + 1]));
                }
            }

            return data;
        }

        public static SavedData.Factory<ExpansionData> factory() {
            // Used by every computeIfAbsent call. The constructor supplies a fresh, uninitialised
            // record when none is stored, and load restores a saved one. The null third argument
            // means no data-fixer type is applied on load.
            return new SavedData.Factory<>(ExpansionData::new, ExpansionData::load, null);
        }
    }

    /**
     * One unseeded Random shared by every theme, tree and mob method, so layouts are not derived
     * from the world seed and differ between runs. Loot chest seeds come from level.random
     * instead.
     */
    private static final Random random = new Random();

    // 配置选项
    private static final ForgeConfigSpec CONFIG_SPEC;

    /**
     * These option handles are assigned once in the static block below. Reading one with get()
     * gives the value loaded from the common config file registered in the constructor.
     */
    private static ForgeConfigSpec.BooleanValue USE_FIXED_CENTER;
    private static ForgeConfigSpec.BooleanValue CLEAR_VANILLA_TERRAIN;
    /**
     * Half-width, in chunks, of the starting square, range 0 to 10. The square is (2r + 1) × (2r +
     * 1) chunks, so 0 gives one chunk, the default 3 gives 49 and 10 gives 441.
     */
    private static ForgeConfigSpec.IntValue START_CHUNK_RADIUS;
    private static ForgeConfigSpec.BooleanValue ENABLE_DAILY_EXPANSION;
    /**
     * performDailyExpansion uses this value as the number of frontier chunks added per expansion,
     * capped by the frontier's size. Range 1 to 20, default 5.
     */
    private static ForgeConfigSpec.IntValue EXPANSION_DISTANCE;
    private static ForgeConfigSpec.BooleanValue SPAWN_MOBS;
    private static ForgeConfigSpec.BooleanValue GENERATE_LOOT_CHESTS;

    /**
     * Loot tables are referenced by key in the vanilla namespace. The chest stores only the key
     * and a seed, and the table is rolled into items later, when the container is first opened or
     * broken.
     */
    private static final ResourceKey<LootTable> SIMPLE_DUNGEON_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));

    private static final ResourceKey<LootTable> PLAINS_HOUSE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/village/village_plains_house"));

    private static final ResourceKey<LootTable> MINESHAFT_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/abandoned_mineshaft"));

    private static final ResourceKey<LootTable> STRONGHOLD_LIBRARY_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/stronghold_library"));

    private static final ResourceKey<LootTable> DESERT_PYRAMID_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/desert_pyramid"));

    private static final ResourceKey<LootTable> UNDERWATER_RUIN_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/underwater_ruin_big"));

    private static final ResourceKey<LootTable> JUNGLE_TEMPLE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/jungle_temple"));

    private static final ResourceKey<LootTable> BASTION_TREASURE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/bastion_treasure"));

    private static final ResourceKey<LootTable> ANCIENT_CITY_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/ancient_city"));

    private static final ResourceKey<LootTable> END_CITY_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/end_city_treasure"));

    private static final ResourceKey<LootTable> WOODLAND_MANSION_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/woodland_mansion"));

    private static final ResourceKey<LootTable> NETHER_BRIDGE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/nether_bridge"));

    private static final ResourceKey<LootTable> SHIPWRECK_TREASURE_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/shipwreck_treasure"));

    private static final ResourceKey<LootTable> PILLAGER_OUTPOST_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.withDefaultNamespace("chests/pillager_outpost"));

    static {
        // Options are defined in order on one builder. Each define call returns the handle stored
        // in a static field, and build() produces the spec that the constructor registers.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every option between push and pop sits in one section of the TOML file, named by this
        // string.
        builder.push("每日区块扩展配置");

        START_CHUNK_RADIUS = builder.comment("初始生成区块的半径")
                .defineInRange("startChunkRadius", 3, 0, 10);

        ENABLE_DAILY_EXPANSION = builder.comment("是否启用每日区块扩展")
                .define("enableDailyExpansion", true);

        EXPANSION_DISTANCE = builder.comment("每次扩展的距离（区块数）")
                .defineInRange("expansionDistance", 5, 1, 20);

        // SPAWN_MOBS and GENERATE_LOOT_CHESTS are read by each theme builder at build time, so
        // changing them affects only chunks built afterwards.
        SPAWN_MOBS = builder.comment("是否生成生物")
                .define("spawnMobs", true);

        GENERATE_LOOT_CHESTS = builder.comment("是否生成战利品箱子")
                .define("generateLootChests", true);
        // When true, every chunk is set to air over its full height before its own layers are
        // written, so no generated terrain remains around the fixed layers.
        CLEAR_VANILLA_TERRAIN = builder.comment("是否清除原版地形")
                .define("clearVanillaTerrain", true);

        // When true, the centre is chunk (0, 0) and is built as soon as a server level loads. When
        // false, the centre is the chunk of the first player to log in.
        USE_FIXED_CENTER = builder.comment("使用固定中心坐标(0,0)")
                .define("useFixedCenter", true);
        builder.pop();

        CONFIG_SPEC = builder.build();
        System.out.println("配置构建完成");
    }

    public mod() {
        // 注册配置事件监听器
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onConfigLoad);

        // 注册游戏事件监听器
        MinecraftForge.EVENT_BUS.register(this);

        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CONFIG_SPEC, "dailyexpansion-common.toml");

        System.out.println("GOOD");
    }

    // 配置加载事件处理方法
    private void onConfigLoad(final ModConfigEvent event) {
        // The event carries whichever config was loaded. Comparing the spec by reference limits
        // the logging to the spec built in the static block.
        if (event.getConfig().getSpec() == CONFIG_SPEC) {
            System.out.println("Daily Expansion 配置已加载");
            // 现在可以安全地访问配置值
            if (USE_FIXED_CENTER != null) {
                System.out.println("USE_FIXED_CENTER: " + USE_FIXED_CENTER.get());
            } else {
                System.err.println("USE_FIXED_CENTER 配置项为 null");
            }

            if (START_CHUNK_RADIUS != null) {
                System.out.println("START_CHUNK_RADIUS: " + START_CHUNK_RADIUS.get());
            } else {
                System.err.println("START_CHUNK_RADIUS 配置项为 null");
            }
        }
    }

    /**
     * Level load events fire for client and server levels alike, and only server levels are
     * handled here. With the fixed-centre option on, each server level that loads with an
     * uninitialised record gets its own starting square at (0, 0), so this can happen in more than
     * one dimension.
     */
    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // 检查配置是否已加载
            if (USE_FIXED_CENTER == null) {
                System.err.println("警告：配置尚未加载，跳过世界初始化");
                return;
            }

            // computeIfAbsent returns the cached record, loads it from disk, or creates a fresh
            // one through the factory. The same call appears in every handler.
            ExpansionData data = level.getDataStorage().computeIfAbsent(
                    ExpansionData.factory(), ExpansionData.NAME);

            System.out.println("=== 好!世界加载，已生成区块: " + data.getGeneratedChunks().size() + " ===");

            // The centre is stored before the square is built so that later teleports use it. The
            // flag is set afterwards and is set even if the build hit an error, because
            // initializeCenterArea catches its own exceptions.
            if (USE_FIXED_CENTER.get() && !data.isInitialized()) {
                ChunkPos fixedCenter = new ChunkPos(0, 0);
                data.setCenterPos(fixedCenter);
                System.out.println("设置固定中心位置: " + fixedCenter);
                initializeCenterArea(level, fixedCenter, data);
                data.setInitialized(true);
            }
        }
    }

    /**
     * On each login, builds the starting square at the player's chunk when the fixed centre is off
     * and the player's level is still uninitialised. It then moves the player into the built area
     * if needed and sends a welcome message.
     */
    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = (ServerLevel) player.level();
            ExpansionData data = level.getDataStorage().computeIfAbsent(
                    ExpansionData.factory(), ExpansionData.NAME);

            System.out.println("=== 玩家加入世界: " + player.getScoreboardName() + " ===");

            // Only the first player to log in while this level's record is uninitialised decides
            // the centre. Later logins find the flag set and skip this block. The square is built
            // in whatever level that player is in.
            if (!USE_FIXED_CENTER.get() && !data.isInitialized()) {
                ChunkPos playerChunkPos = new ChunkPos(player.blockPosition());
                data.setCenterPos(playerChunkPos);
                System.out.println("设置世界中心为玩家位置: " + playerChunkPos);
                initializeCenterArea(level, playerChunkPos, data);
                data.setInitialized(true);
            }

            // Runs after any initialisation, so a player who has just set the centre is already
            // inside the set and is not moved. With a fixed centre, a player who logs in outside
            // the built square is sent to its middle.
            ensureSafeSpawn(level, player, data);

            // §6 is a formatting code that colours the text after it gold.
            player.sendSystemMessage(Component.literal("§6欢迎来到每日扩展世界！每天日出时会生成新的区块。"));
        }
    }

    /**
     * Runs every server tick over all levels. A level is expanded only if its record is
     * initialised, its day time sits at the start of a day later than the last expansion's day,
     * and daily expansion is enabled.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires twice per tick, at START and at END. Handling only END keeps the
        // check to once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Each level has its own record, so expansion is tracked per dimension. For a level that
        // never initialised, computeIfAbsent still creates and caches an empty record, which is
        // then skipped.
        for (ServerLevel level : event.getServer().getAllLevels()) {
            ExpansionData data = level.getDataStorage().computeIfAbsent(
                    ExpansionData.factory(), ExpansionData.NAME);

            // 检查是否已初始化
            if (!data.isInitialized()) {
                continue;
            }

            // Day time counts up across days rather than wrapping. Dividing by 24000 gives a day
            // number, and the remainder gives the time within the day.
            long currentTime = level.getDayTime();
            long lastExpansionTime = data.getLastExpansionTime();

            // 检查是否是日出时分（tick 0）并且是新的一天
            if (isSunrise(currentTime, lastExpansionTime) && ENABLE_DAILY_EXPANSION.get()) {
                System.out.println("=== 日出时刻（tick " + currentTime + "），在世界执行区块扩展 ===");
                // The stored time changes only when an expansion actually runs. With expansion
                // disabled it stays where it was, so turning the option back on lets the next
                // sunrise expand right away.
                performDailyExpansion(level, data);

                // 更新最后扩展时间
                data.setLastExpansionTime(currentTime);
            }
        }
    }

    // 检查是否是日出时分
    private boolean isSunrise(long currentTime, long lastExpansionTime) {
        // 将游戏时间转换为天数和时间
        long currentDay = currentTime / 24000;
        // Example: day time 48000 with the last expansion at 24000 gives days 2 and 1 and a
        // remainder of 0, so the result is true. 48001 fails the remainder test. 48000 after an
        // expansion at 48000 gives 2 > 2, which is false. If day time is set back below the last
        // expansion's day, nothing expands until that day is passed again.
        long lastDay = lastExpansionTime / 24000;

        // 如果当前不是日出时分（tick 0），返回false
        if (currentTime % 24000 != 0) {
            return false;
        }

        // 如果当前天数比上次扩展的天数大，说明我们已经进入了新的一天
        return currentDay > lastDay;
    }

    /**
     * After a respawn, sends the player to the centre when the respawn chunk is not in the built
     * set of the level they respawned in. In a level whose record was never initialised, the set
     * is empty and the centre is still (0, 0), so the player goes to (8, 67, 8).
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = (ServerLevel) player.level();
            ExpansionData data = level.getDataStorage().computeIfAbsent(
                    ExpansionData.factory(), ExpansionData.NAME);

            ChunkPos respawnChunk = new ChunkPos(player.blockPosition());
            if (!data.getGeneratedChunks().contains(respawnChunk)) {
                ensureSafeSpawn(level, player, data);
            }
        }
    }


    // 初始化中心区域
    private void initializeCenterArea(ServerLevel level, ChunkPos centerPos, ExpansionData data) {
        // Adds the (2r + 1)² square around centerPos to the set, then builds a platform on every
        // chunk in the set, not only the new square. Any chunk already recorded is therefore
        // rebuilt as platform too. Exceptions are printed and swallowed, so the caller still sets
        // the initialised flag.
        try {
            Set<ChunkPos> generatedChunks = data.getGeneratedChunks();

            System.out.println("开始初始化中心区域，中心位置: " + centerPos);

            // 生成中心区块及其周围的区块作为基础平台
            int radius = START_CHUNK_RADIUS.get();
            // Example: radius 1 around (5, -2) adds x from 4 to 6 and z from -3 to -1, nine
            // chunks. Radius 0 adds only the centre.
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    ChunkPos pos = new ChunkPos(centerPos.x + x, centerPos.z + z);
                    generatedChunks.add(pos);
                }
            }

            // 为所有已记录的区块生成平台
            for (ChunkPos pos : generatedChunks) {
                // generatePlatformChunk spots the centre chunk by equality with centerPos, which
                // is why the centre is passed along. Only that chunk gets the starting resources
                // and the starting chest.
                generatePlatformChunk(level, pos, centerPos);
            }

            // 标记数据已脏，以便保存
            data.setDirty();
            System.out.println("初始化中心区域完成，半径: " + radius + ", 区块数量: " + generatedChunks.size());

        } catch (Exception e) {
            System.err.println("初始化中心区域时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 生成平台区块（包括中心标记）
    private void generatePlatformChunk(ServerLevel level, ChunkPos chunkPos, ChunkPos centerPos) {
        // Builds one chunk as a seven-block slab across all 256 columns: bedrock at y 60, stone
        // from 61 to 65 and grass at 66. The centre chunk then gets its resources and chest.
        // Errors are printed and swallowed, so one failing chunk does not stop the loop in
        // initializeCenterArea.
        try {
            System.out.println("生成平台区块: " + chunkPos);

            // Clearing must come before building. Run afterwards, it would erase the platform just
            // placed. With the option off, the platform is built over what is there.
            if (CLEAR_VANILLA_TERRAIN.get()) clearVanillaTerrain(level, chunkPos);

            // 生成基础平台
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    BlockPos basePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60,
                            chunkPos.getMinBlockZ() + z
                    );

                    // 生成基岩底部（更稳固）
                    level.setBlock(basePos, Blocks.BEDROCK.defaultBlockState(), 3);

                    // 生成石头层
                    for (int y = 1; y <= 5; y++) {
                        BlockPos stonePos = basePos.above(y);
                        level.setBlock(stonePos, Blocks.STONE.defaultBlockState(), 3);
                    }

                    // 生成草方块顶部
                    BlockPos topPos = basePos.above(6);
                    level.setBlock(topPos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                }
            }

            // 为中心区块生成一些初始资源
            if (chunkPos.equals(centerPos)) {
                // This runs once the whole grass layer is down, so no later column overwrites the
                // resources. They sit on the center chunk's middle column: for chunk (0, 0), that
                // is grass at (8, 66, 8).
                generateStartingResources(level, new BlockPos(
                        chunkPos.getMiddleBlockX(), 66, chunkPos.getMiddleBlockZ()));
            }

            // 为中心区块添加初始战利品箱子
            if (GENERATE_LOOT_CHESTS.get() && chunkPos.equals(centerPos)) {
                // The biome type "starting" makes generateLootChest place the chest at y 67, on
                // this platform's grass, and maps to the simple dungeon table.
                generateLootChest(level, chunkPos, "starting");
            }

            System.out.println("平台区块生成完成: " + chunkPos);

        } catch (Exception e) {
            System.err.println("生成平台区块时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 清除原版地形
    private void clearVanillaTerrain(ServerLevel level, ChunkPos chunkPos) {
        // Sets every block of the chunk to air from the minimum to the maximum build height, with
        // both ends included. With bounds of -64 and 320 that is 385 heights per column and 98,560
        // setBlock calls per chunk. Flag 3, used for every setBlock in this class, combines the
        // block update with sending the change to clients.
        try {
            System.out.println("清除原版地形: " + chunkPos);

            // 清除从建筑高度以下到地面的所有方块
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    for (int y = level.getMinBuildHeight(); y <= level.getMaxBuildHeight(); y++) {
                        BlockPos pos = new BlockPos(
                                chunkPos.getMinBlockX() + x,
                                y,
                                chunkPos.getMinBlockZ() + z
                        );
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }

            System.out.println("原版地形清除完成: " + chunkPos);

        } catch (Exception e) {
            System.err.println("清除原版地形时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 生成初始资源
    private void generateStartingResources(ServerLevel level, BlockPos centerPos) {
        // 在中心区块生成一些基本资源
        level.setBlock(centerPos.above(), Blocks.TORCH.defaultBlockState(), 3);

        // 资源位置
        BlockPos[] resourcePositions = {
                centerPos.north(2).east(2),
                centerPos.north(2).west(2),
                centerPos.south(2).east(2),
                centerPos.south(2).west(2)
        };

        // 生成一些树木
        level.setBlock(resourcePositions[0], Blocks.OAK_LOG.defaultBlockState(), 3);
        // The torch above sits at y 67 on the middle column. These three oak logs at y 66 to 68 on
        // the north-east corner replace the grass at 66.
        level.setBlock(resourcePositions[0].above(), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(resourcePositions[0].above(2), Blocks.OAK_LOG.defaultBlockState(), 3);

        // 生成一些石头
        for (int i = 1; i < resourcePositions.length; i++) {
            // The other three corners keep their grass at y 66 and get stone columns at y 67 to
            // 69.
            for (int y = 1; y <= 3; y++) {
                level.setBlock(resourcePositions[i].above(y), Blocks.STONE.defaultBlockState(), 3);
            }
        }

        System.out.println("生成初始资源完成");
    }

    // 确保安全重生点
    private void ensureSafeSpawn(ServerLevel level, ServerPlayer player, ExpansionData data) {
        // Moves the player only if their current chunk is not in the built set. The target is the
        // middle block of the centre chunk at y 67, one above the platform grass. For centre (0,
        // 0) that is (8, 67, 8).
        ChunkPos centerPos = data.getCenterPos();
        if (centerPos == null) return;

        ChunkPos playerChunk = new ChunkPos(player.blockPosition());
        Set<ChunkPos> generatedChunks = data.getGeneratedChunks();

        // 检查玩家是否在已生成的安全区域内
        if (!generatedChunks.contains(playerChunk)) {
            // 如果玩家不在安全区域，传送到中心
            BlockPos spawnPos = new BlockPos(
                    centerPos.getMiddleBlockX(),
                    67,
                    centerPos.getMiddleBlockZ()
            );
            player.teleportTo(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
            System.out.println("玩家不在安全区域，已传送至中心: " + spawnPos);
        }
    }

    // 执行每日扩展
    private void performDailyExpansion(ServerLevel level, ExpansionData data) {
        // Runs one expansion: computes the frontier of the built set, shuffles it, then records
        // and builds the first min(count, frontier size) chunks. Each chunk is added to the set
        // before it is built, and generateExpansionChunk catches its own errors, so a chunk whose
        // build fails still stays recorded.
        try {
            Set<ChunkPos> generatedChunks = data.getGeneratedChunks();
            List<ChunkPos> expandableChunks = getExpandableChunks(generatedChunks);

            System.out.println("可扩展区块数量: " + expandableChunks.size());

            if (expandableChunks.isEmpty()) {
                System.out.println("没有可扩展的区块");
                return;
            }

            // 随机选择多个区块进行扩展（根据配置）
            int expansionCount = Math.min(EXPANSION_DISTANCE.get(), expandableChunks.size());
            // Collections.shuffle uses its own default source of randomness, not the shared Random
            // field, so every frontier chunk is equally likely to be picked.
            Collections.shuffle(expandableChunks);

            // Example: with the default radius 3, the 7 × 7 starting square has a frontier of 28
            // chunks, seven along each side, and the default count 5 picks five of them. A
            // frontier of 3 with count 5 builds all 3.
            for (int i = 0; i < expansionCount; i++) {
                ChunkPos chunkToExpand = expandableChunks.get(i);
                // The frontier list was fixed before this loop, so chunks added in this run are
                // not checked for new neighbours here. They join the frontier from the next
                // expansion on.
                generatedChunks.add(chunkToExpand);
                generateExpansionChunk(level, chunkToExpand);
            }

            // 标记数据已脏，以便保存
            data.setDirty();
            System.out.println("每日扩展完成，生成了 " + expansionCount + " 个新区块");

        } catch (Exception e) {
            System.err.println("执行每日扩展时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 获取可扩展的区块
    private List<ChunkPos> getExpandableChunks(Set<ChunkPos> generatedChunks) {
        // Returns every chunk that shares an edge with a built chunk but is not built itself.
        // Collecting into a set first drops duplicates, since one empty chunk can touch several
        // built ones. Around the single built chunk (0, 0), the result is (1, 0), (-1, 0), (0, 1)
        // and (0, -1). An empty built set gives an empty list.
        List<ChunkPos> expandable = new ArrayList<>();
        Set<ChunkPos> candidates = new HashSet<>();

        // 寻找已生成区块边界上的可扩展区块
        for (ChunkPos generated : generatedChunks) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    // Of the nine offsets, only the four with |x| + |z| = 1 pass. Diagonals (sum
                    // 2) and the chunk itself (sum 0) are skipped, so growth follows edges only.
                    if (Math.abs(x) + Math.abs(z) == 1) { // 只考虑四邻域
                        ChunkPos candidate = new ChunkPos(generated.x + x, generated.z + z);
                        if (!generatedChunks.contains(candidate)) {
                            candidates.add(candidate);
                        }
                    }
                }
            }
        }

        expandable.addAll(candidates);
        return expandable;
    }

    // 生成扩展区块
    private void generateExpansionChunk(ServerLevel level, ChunkPos chunkPos) {
        // Rolls one of fifteen themes with equal chance, 1 in 15 each, optionally clears the
        // chunk, then hands it to that theme's builder. Every builder except the mountain writes a
        // layer stack from bedrock at y 60 up to y 64 and puts most features at y 65 and above.
        // Each builder then rolls its own chest and mobs.
        try {
            // 随机决定地形类型（0-14，对应15种生物群落类型）
            int terrainType = random.nextInt(15);

            System.out.println("生成扩展区块: " + chunkPos + ", 类型: " + terrainType);

            // 首先清除原版地形
            if (CLEAR_VANILLA_TERRAIN.get()) clearVanillaTerrain(level, chunkPos);

            // 根据地形类型生成不同的内容
            switch (terrainType) {
                case 0: // 资源丰富的平原
                    generateRichPlainsChunk(level, chunkPos);
                    break;
                case 1: // 密集森林
                    generateDenseForestChunk(level, chunkPos);
                    break;
                case 2: // 矿产山脉
                    generateResourceMountainChunk(level, chunkPos);
                    break;
                case 3: // 沙漠绿洲
                    generateDesertOasisChunk(level, chunkPos);
                    break;
                case 4: // 湖泊区域
                    generateLakeChunk(level, chunkPos);
                    break;
                case 5: // 雪原
                    generateSnowyTundraChunk(level, chunkPos);
                    break;
                case 6: // 丛林
                    generateJungleChunk(level, chunkPos);
                    break;
                case 7: // 蘑菇岛
                    generateMushroomIslandChunk(level, chunkPos);
                    break;
                case 8: // 地狱荒地
                    generateNetherWastesChunk(level, chunkPos);
                    break;
                case 9: // 末地岛屿
                    generateEndIslandChunk(level, chunkPos);
                    break;
                case 10: // 沼泽
                    generateSwampChunk(level, chunkPos);
                    break;
                case 11: // 恶地
                    generateBadlandsChunk(level, chunkPos);
                    break;
                case 12: // 花海
                    generateFlowerForestChunk(level, chunkPos);
                    break;
                case 13: // 冰刺
                    generateIceSpikesChunk(level, chunkPos);
                    break;
                case 14: // 远古城市
                    generateAncientCityChunk(level, chunkPos);
                    break;
            }

        } catch (Exception e) {
            System.err.println("生成扩展区块时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 生成资源丰富的平原区块
    private void generateRichPlainsChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成草地
        for (int x = 0; x < 16; x++) {
            // Each column gets bedrock at y 60, dirt at 61 to 63 and grass at 64. That is two
            // blocks below the platform grass at y 66, and most other themes use the same heights
            // with different blocks.
            for (int z = 0; z < 16; z++) {
                // 生成地形
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    }
                }

                // 随机生成草和花
                BlockPos surfacePos = new BlockPos(
                        chunkPos.getMinBlockX() + x,
                        65,
                        chunkPos.getMinBlockZ() + z
                );

                // A column is decorated 10% of the time. Half of those get short grass, and the
                // rest split among three flowers, so each flower lands on about 1 column in 60.
                if (random.nextDouble() < 0.1) {
                    if (random.nextBoolean()) {
                        level.setBlock(surfacePos, Blocks.SHORT_GRASS.defaultBlockState(), 3);
                    } else {
                        BlockState[] flowers = {
                                Blocks.DANDELION.defaultBlockState(),
                                Blocks.POPPY.defaultBlockState(),
                                Blocks.BLUE_ORCHID.defaultBlockState()
                        };
                        level.setBlock(surfacePos,
                                flowers[random.nextInt(flowers.length)], 3);
                    }
                }
            }
        }

        // 生成一些树木
        generateRandomTrees(level, chunkPos, 2);

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            // The chest and mobs come after all blocks are placed, so the emptiness checks in
            // generateLootChest and in the spawners see the finished chunk.
            generateLootChest(level, chunkPos, "plains");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnPlainsMobs(level, chunkPos);
        }
    }

    // 生成密集森林区块
    private void generateDenseForestChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成草地
        for (int x = 0; x < 16; x++) {
            // Same bedrock, dirt and grass stack as the plains builder, without the scattered
            // grass and flowers.
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成更多树木（更密集的森林）
        generateRandomTrees(level, chunkPos, 5);

        // 生成一些蘑菇
        for (int i = 0; i < 3; i++) {
            // Mushrooms go in columns 1 to 14 at y 65 after the trees are placed, so one can
            // replace the lowest log of a trunk standing there.
            int x = random.nextInt(14) + 1;
            int z = random.nextInt(14) + 1;
            BlockPos pos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );
            level.setBlock(pos, Blocks.BROWN_MUSHROOM.defaultBlockState(), 3);
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "forest");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnForestMobs(level, chunkPos);
        }
    }

    // 生成资源丰富的山脉区块
    private void generateResourceMountainChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成山脉地形
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // 计算高度（简单基于正弦函数）
                int baseHeight = 60;
                // Height follows a product of sine and cosine over the local column. x = 5, z = 0
                // gives 60 + 15 × sin 1.5 × 1 ≈ 74.96, truncated to 74. x = 0 gives exactly 60.
                // Where the product is negative, as at x = 5, z = 11 (about 45), peakHeight falls
                // below 60 and the loop writes nothing, leaving that column as it was.
                int peakHeight = (int) (baseHeight + 15 * Math.sin(x * 0.3) * Math.cos(z * 0.3));

                for (int y = baseHeight; y <= peakHeight; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            y,
                            chunkPos.getMinBlockZ() + z
                    );

                    // From the top down: grass at the peak, dirt for the next two blocks, stone
                    // for three more, then ore or deepslate. For a peak of 74, that is grass at
                    // 74, dirt at 72 to 73, stone at 69 to 71 and the lowest band at 60 to 68. A
                    // peak of 60 gives only the grass block, and this theme places no bedrock.
                    if (y == peakHeight) {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    } else if (y > peakHeight - 3) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else if (y > peakHeight - 6) {
                        level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                    } else {
                        // 随机生成矿石
                        if (random.nextDouble() < 0.1) {
                            // Coal fills two of the three slots, so of the 10% of low blocks that
                            // become ore, two thirds are coal and one third iron.
                            BlockState[] ores = {
                                    Blocks.COAL_ORE.defaultBlockState(),
                                    Blocks.IRON_ORE.defaultBlockState(),
                                    Blocks.COAL_ORE.defaultBlockState()
                            };
                            level.setBlock(pos, ores[random.nextInt(ores.length)], 3);
                        } else {
                            level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), 3);
                        }
                    }
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "mountain");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnMountainMobs(level, chunkPos);
        }
    }

    // 生成沙漠绿洲区块
    private void generateDesertOasisChunk(ServerLevel level, ChunkPos chunkPos) {
        // Rolled before the column loop, so the chunk's oasis is decided first. About half of
        // desert chunks get one.
        boolean hasOasis = random.nextBoolean();

        // 生成沙漠
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.SAND.defaultBlockState(), 3);
                    }
                }

                // 随机生成仙人掌
                if (random.nextDouble() < 0.03) {
                    BlockPos surfacePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    // Cacti appear in about 3% of columns, one or two blocks tall from y 65,
                    // standing on the sand at 64.
                    int cactusHeight = random.nextInt(2) + 1;
                    for (int i = 0; i < cactusHeight; i++) {
                        level.setBlock(surfacePos.above(i),
                                Blocks.CACTUS.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成绿洲（可选）
        if (hasOasis) {
            int centerX = 8;
            int centerZ = 8;
            int radius = 4;

            for (int x = centerX - radius; x <= centerX + radius; x++) {
                for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                    // The oasis is a disc of radius 4 around column (8, 8). Columns up to 3 away
                    // become water at y 65. The ring from just over 3 to 4 becomes grass, with a
                    // 30% chance of one or two cane blocks above. For example, (8, 11) is 3 away
                    // and becomes water, (8, 12) is 4 away and becomes grass, and (11, 11), about
                    // 4.24 away, is left alone. The disc is placed after the cacti, so it replaces
                    // any cactus base at y 65 inside it.
                    if (Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(z - centerZ, 2)) <= radius) {
                        BlockPos pos = new BlockPos(
                                chunkPos.getMinBlockX() + x,
                                65,
                                chunkPos.getMinBlockZ() + z
                        );

                        if (Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(z - centerZ, 2)) <= radius - 1) {
                            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
                        } else {
                            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);

                            // 随机在绿洲边缘生成甘蔗
                            if (random.nextDouble() < 0.3) {
                                int sugarCaneHeight = random.nextInt(2) + 1;
                                for (int i = 0; i < sugarCaneHeight; i++) {
                                    level.setBlock(pos.above(i + 1),
                                            Blocks.SUGAR_CANE.defaultBlockState(), 3);
                                }
                            }
                        }
                    }
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "desert");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnDesertMobs(level, chunkPos);
        }
    }

    // 生成湖泊区域
    private void generateLakeChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成湖泊中心在区块中心
        int lakeCenterX = 8;
        int lakeCenterZ = 8;
        int lakeRadius = 6;

        // 生成地形
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // The column's distance from (8, 8) decides its layout. Within 6, the column is
                // lakebed: clay or sand at 61 to 62, sand at 63 and water at 64. Beyond 6, it is
                // shore of dirt and grass.
                double distance = Math.sqrt(Math.pow(x - lakeCenterX, 2) + Math.pow(z - lakeCenterZ, 2));

                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (distance <= lakeRadius) {
                        // 湖泊区域
                        if (y < 3) {
                            // 湖底
                            if (random.nextDouble() < 0.3) {
                                level.setBlock(pos, Blocks.CLAY.defaultBlockState(), 3);
                            } else {
                                level.setBlock(pos, Blocks.SAND.defaultBlockState(), 3);
                            }
                        } else if (y == 3) {
                            level.setBlock(pos, Blocks.SAND.defaultBlockState(), 3);
                        } else {
                            // 水面
                            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
                        }
                    } else {
                        // 岸边
                        if (y < 4) {
                            level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                        } else {
                            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                        }
                    }
                }

                // 在湖泊边缘随机生成树木
                if (distance >= lakeRadius && distance <= lakeRadius + 2 && random.nextDouble() < 0.2) {
                    BlockPos treePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    generateTree(level, treePos);
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "lake");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnLakeMobs(level, chunkPos);
        }
    }

    // 生成雪原
    private void generateSnowyTundraChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成雪地
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.SNOW_BLOCK.defaultBlockState(), 3);
                    }
                }

                // 在顶部放置雪
                BlockPos surfacePos = new BlockPos(
                        chunkPos.getMinBlockX() + x,
                        65,
                        chunkPos.getMinBlockZ() + z
                );
                // Every column gets a snow layer at y 65 on the snow block at 64. A spruce rolled
                // for the column also starts at y 65 and replaces that layer.
                level.setBlock(surfacePos, Blocks.SNOW.defaultBlockState(), 3);

                // 随机生成云杉树
                if (random.nextDouble() < 0.05) {
                    generateSpruceTree(level, surfacePos);
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "snowy");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnSnowyMobs(level, chunkPos);
        }
    }

    // 生成丛林
    private void generateJungleChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成丛林地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成丛林树木
        for (int i = 0; i < 6; i++) {
            // Six trees go in columns 2 to 13. With a leaf reach of 3, trees near the edge put
            // leaves into neighbouring chunks.
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;
            BlockPos treePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );
            generateJungleTree(level, treePos);
        }

        // 生成一些藤蔓
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Vines go at y 66 in about 10% of columns, after the trees, so they replace
                // whatever the trees put there, such as a trunk's second log.
                if (random.nextDouble() < 0.1) {
                    BlockPos vinePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            66,
                            chunkPos.getMinBlockZ() + z
                    );
                    // 尝试放置藤蔓
                    level.setBlock(vinePos, Blocks.VINE.defaultBlockState(), 3);
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "jungle");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnJungleMobs(level, chunkPos);
        }
    }

    // 生成蘑菇岛
    private void generateMushroomIslandChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成蘑菇岛地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.MYCELIUM.defaultBlockState(), 3);
                    }
                }

                // 生成巨型蘑菇
                if (random.nextDouble() < 0.1) {
                    BlockPos mushroomPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    generateGiantMushroom(level, mushroomPos);
                }
                // 生成小型蘑菇
                else if (random.nextDouble() < 0.2) {
                    // This second roll happens only when the giant-mushroom roll fails, so small
                    // mushrooms land on 0.9 × 0.2 = 18% of columns and giant ones on 10%.
                    BlockPos smallMushroomPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    if (random.nextBoolean()) {
                        level.setBlock(smallMushroomPos, Blocks.RED_MUSHROOM.defaultBlockState(), 3);
                    } else {
                        level.setBlock(smallMushroomPos, Blocks.BROWN_MUSHROOM.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "mushroom");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnMushroomMobs(level, chunkPos);
        }
    }

    // 生成地狱荒地
    private void generateNetherWastesChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成地狱地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.NETHERRACK.defaultBlockState(), 3);
                    }
                }

                // 随机生成岩浆池
                if (random.nextDouble() < 0.05) {
                    BlockPos lavaPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    // Lava goes one block higher than lavaPos, at y 66, with an empty y 65 below
                    // it, in 5% of columns. Glowstone sits at y 67 in about 3% of columns.
                    level.setBlock(lavaPos.above(), Blocks.LAVA.defaultBlockState(), 3);
                }

                // 随机生成荧石
                if (random.nextDouble() < 0.03) {
                    BlockPos glowstonePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            67,
                            chunkPos.getMinBlockZ() + z
                    );
                    level.setBlock(glowstonePos, Blocks.GLOWSTONE.defaultBlockState(), 3);
                }
            }
        }

        // 生成一些下界石英矿
        for (int i = 0; i < 5; i++) {
            int x = random.nextInt(14) + 1;
            int z = random.nextInt(14) + 1;
            // Ore heights 62 to 64 fall inside the netherrack layers 61 to 64, so each of the five
            // picks replaces a netherrack block. A repeated pick just overwrites the same spot.
            int y = random.nextInt(3) + 62;
            BlockPos orePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    y,
                    chunkPos.getMinBlockZ() + z
            );
            level.setBlock(orePos, Blocks.NETHER_QUARTZ_ORE.defaultBlockState(), 3);
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "nether");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnNetherMobs(level, chunkPos);
        }
    }

    // 生成末地岛屿
    private void generateEndIslandChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成末地石地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.END_STONE.defaultBlockState(), 3);
                    }
                }

                // 随机生成紫颂植物
                if (random.nextDouble() < 0.1) {
                    BlockPos chorusPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    generateChorusPlant(level, chorusPos);
                }
            }
        }

        // 生成黑曜石柱（可选）
        if (random.nextDouble() < 0.3) {
            // In about 30% of end chunks, an eight-block obsidian column rises at column (8, 8)
            // from y 65 to 72, topped by glowstone at 73. It is built after the chorus plants, so
            // it cuts through any plant in that column.
            int centerX = 8;
            int centerZ = 8;
            BlockPos pillarBase = new BlockPos(
                    chunkPos.getMinBlockX() + centerX,
                    65,
                    chunkPos.getMinBlockZ() + centerZ
            );

            // 生成黑曜石柱
            for (int y = 0; y < 8; y++) {
                level.setBlock(pillarBase.above(y), Blocks.OBSIDIAN.defaultBlockState(), 3);
            }

            // 在顶部放置末影水晶的替代
            BlockPos crystalPos = pillarBase.above(8);
            level.setBlock(crystalPos, Blocks.GLOWSTONE.defaultBlockState(), 3);
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "end");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnEndMobs(level, chunkPos);
        }
    }

    // 生成沼泽
    private void generateSwampChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成沼泽地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    }
                }

                // 随机生成水坑
                if (random.nextDouble() < 0.2) {
                    // Puddles are a single water block at y 65 on the grass at 64. Half of them
                    // get a lily pad at 66.
                    BlockPos waterPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    level.setBlock(waterPos, Blocks.WATER.defaultBlockState(), 3);

                    // 在水上随机放置睡莲
                    if (random.nextDouble() < 0.5) {
                        level.setBlock(waterPos.above(), Blocks.LILY_PAD.defaultBlockState(), 3);
                    }
                }

                // 随机生成沼泽树
                if (random.nextDouble() < 0.1) {
                    // Trees roll independently of the puddle, so a tree can start on a column that
                    // just got water and replace it with its first log.
                    BlockPos treePos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    generateSwampTree(level, treePos);
                }
            }
        }

        // 生成一些甘蔗
        for (int i = 0; i < 4; i++) {
            int x = random.nextInt(14) + 1;
            // The grass check below can fail. A swamp tree with the minimum trunk of 4 starting at
            // y 65 has its lowest leaf layer at 66, and vines hanging up to three blocks below
            // reach 64 and replace the grass there.
            int z = random.nextInt(14) + 1;
            BlockPos sugarCanePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );

            // 检查下方是否是草方块
            if (level.getBlockState(sugarCanePos.below()).getBlock() == Blocks.GRASS_BLOCK) {
                // Cane is two to three blocks tall, from y 65 upward. It is placed only where the
                // block below the chosen y 65 spot is grass.
                int height = random.nextInt(2) + 2;
                for (int y = 0; y < height; y++) {
                    level.setBlock(sugarCanePos.above(y), Blocks.SUGAR_CANE.defaultBlockState(), 3);
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "swamp");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnSwampMobs(level, chunkPos);
        }
    }

    // 生成恶地
    private void generateBadlandsChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成恶地地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.TERRACOTTA.defaultBlockState(), 3);
                    }
                }

                // 随机生成红沙
                if (random.nextDouble() < 0.3) {
                    BlockPos sandPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    // About 30% of columns get red sand at y 65, and 10% of those also get a one-
                    // or two-block cactus at 66 to 67. A dead bush rolled later replaces the sand
                    // but leaves the cactus above it.
                    level.setBlock(sandPos, Blocks.RED_SAND.defaultBlockState(), 3);

                    // 在沙上随机生成仙人掌
                    if (random.nextDouble() < 0.1) {
                        int cactusHeight = random.nextInt(2) + 1;
                        for (int i = 0; i < cactusHeight; i++) {
                            level.setBlock(sandPos.above(i + 1),
                                    Blocks.CACTUS.defaultBlockState(), 3);
                        }
                    }
                }

                // 随机生成枯死的灌木
                if (random.nextDouble() < 0.05) {
                    BlockPos deadBushPos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            65,
                            chunkPos.getMinBlockZ() + z
                    );
                    level.setBlock(deadBushPos, Blocks.DEAD_BUSH.defaultBlockState(), 3);
                }
            }
        }

        // 生成一些金矿
        for (int i = 0; i < 3; i++) {
            int x = random.nextInt(14) + 1;
            int z = random.nextInt(14) + 1;
            // Three gold ore picks go in columns 1 to 14 at y 62 to 64, replacing terracotta.
            int y = random.nextInt(3) + 62;
            BlockPos orePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    y,
                    chunkPos.getMinBlockZ() + z
            );
            level.setBlock(orePos, Blocks.GOLD_ORE.defaultBlockState(), 3);
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "badlands");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnBadlandsMobs(level, chunkPos);
        }
    }

    // 生成花海
    private void generateFlowerForestChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成花海地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                    }
                }

                // 生成大量花朵
                BlockPos surfacePos = new BlockPos(
                        chunkPos.getMinBlockX() + x,
                        65,
                        chunkPos.getMinBlockZ() + z
                );

                if (random.nextDouble() < 0.4) {
                    // With 40% chance per column, one of twelve flowers is picked with equal
                    // weight, about 3.3% of columns per flower. The birch trees placed afterwards
                    // replace any flower under their trunks.
                    BlockState[] flowers = {
                            Blocks.DANDELION.defaultBlockState(),
                            Blocks.POPPY.defaultBlockState(),
                            Blocks.BLUE_ORCHID.defaultBlockState(),
                            Blocks.ALLIUM.defaultBlockState(),
                            Blocks.AZURE_BLUET.defaultBlockState(),
                            Blocks.RED_TULIP.defaultBlockState(),
                            Blocks.ORANGE_TULIP.defaultBlockState(),
                            Blocks.WHITE_TULIP.defaultBlockState(),
                            Blocks.PINK_TULIP.defaultBlockState(),
                            Blocks.OXEYE_DAISY.defaultBlockState(),
                            Blocks.CORNFLOWER.defaultBlockState(),
                            Blocks.LILY_OF_THE_VALLEY.defaultBlockState()
                    };
                    level.setBlock(surfacePos, flowers[random.nextInt(flowers.length)], 3);
                }
            }
        }

        // 生成一些白桦树
        generateRandomBirchTrees(level, chunkPos, 3);

        // 生成一些蜂巢
        for (int i = 0; i < 2; i++) {
            // Nest columns run from 2 to 13, at y 66, above the flowers at y 65.
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;
            BlockPos beehivePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );
            level.setBlock(beehivePos, Blocks.BEE_NEST.defaultBlockState(), 3);
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "flower_forest");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnFlowerForestMobs(level, chunkPos);
        }
    }

    // 生成冰刺区域
    private void generateIceSpikesChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成雪原地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else if (y < 4) {
                        level.setBlock(pos, Blocks.PACKED_ICE.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.ICE.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成冰刺
        for (int i = 0; i < 3; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;
            BlockPos spikeBase = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );

            // 生成冰刺
            int height = random.nextInt(5) + 3;
            // Spikes are 3 to 7 packed-ice blocks tall from y 65, in columns 2 to 13. Picks that
            // land on the same column merge into one spike.
            for (int y = 0; y < height; y++) {
                level.setBlock(spikeBase.above(y),
                        Blocks.PACKED_ICE.defaultBlockState(), 3);
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "ice_spikes");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnIceSpikesMobs(level, chunkPos);
        }
    }

    // 生成远古城市
    private void generateAncientCityChunk(ServerLevel level, ChunkPos chunkPos) {
        // 生成深层石头地表
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y <= 4; y++) {
                    BlockPos pos = new BlockPos(
                            chunkPos.getMinBlockX() + x,
                            60 + y,
                            chunkPos.getMinBlockZ() + z
                    );

                    if (y == 0) {
                        level.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                    } else {
                        level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成一个小型远古城市结构
        int centerX = 8;
        int centerZ = 8;
        BlockPos centerBase = new BlockPos(
                chunkPos.getMinBlockX() + centerX,
                65,
                chunkPos.getMinBlockZ() + centerZ
        );

        // 生成建筑结构
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = 0; y < 4; y++) {
                    // Only the ring where |x| or |z| equals 3 is built: 24 positions per layer,
                    // four layers from y 65 to 68, 96 reinforced deepslate blocks in all. The 5 ×
                    // 5 inside is left open, and the ring has no gap.
                    if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                        BlockPos wallPos = centerBase.offset(x, y, z);
                        level.setBlock(wallPos,
                                Blocks.REINFORCED_DEEPSLATE.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 在中心放置发光体
        level.setBlock(centerBase.above(4), Blocks.SOUL_TORCH.defaultBlockState(), 3);

        // 生成一些蓝色地毯
        BlockState[] carpets = {Blocks.BLUE_CARPET.defaultBlockState(),
                Blocks.CYAN_CARPET.defaultBlockState(),
                Blocks.LIGHT_BLUE_CARPET.defaultBlockState()};
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // Within -2 to 2, this leaves offsets -1 to 1, which gives a 3 × 3 patch of nine
                // carpets at y 65.
                if (Math.abs(x) != 2 && Math.abs(z) != 2) {
                    BlockPos carpetPos = centerBase.offset(x, 0, z);
                    level.setBlock(carpetPos, carpets[random.nextInt(carpets.length)], 3);
                }
            }
        }

        // 添加战利品箱子
        if (GENERATE_LOOT_CHESTS.get()) {
            generateLootChest(level, chunkPos, "ancient_city");
        }

        // 添加生物
        if (SPAWN_MOBS.get()) {
            spawnAncientCityMobs(level, chunkPos);
        }
    }

    // 生成云杉树
    private void generateSpruceTree(ServerLevel level, BlockPos pos) {
        // The trunk is 6 to 8 logs tall from pos. The leaf cone starts three below the trunk's
        // height, so with a trunk of 6, logs sit at offsets 0 to 5 and leaf layers at 3 to 6.
        int trunkHeight = 6 + random.nextInt(3);

        // 生成树干
        for (int i = 0; i < trunkHeight; i++) {
            level.setBlock(pos.above(i), Blocks.SPRUCE_LOG.defaultBlockState(), 3);
        }

        // 生成树叶（金字塔形状）
        BlockPos leavesStart = pos.above(trunkHeight - 3);
        for (int layer = 0; layer < 4; layer++) {
            int radius = 3 - layer;
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // Each layer is a square of radius 3 - layer, trimmed to |x| + |z| ≤ radius +
                    // 1. Layer 0 keeps (3, 1) but drops (3, 2), and layer 3 is the single centre
                    // block. Leaves are set after the trunk, so the centre column is leaves from
                    // layer 0 up, replacing the top three logs.
                    if (Math.abs(x) + Math.abs(z) <= radius + 1) {
                        BlockPos leafPos = leavesStart.offset(x, layer, z);
                        level.setBlock(leafPos,
                                Blocks.SPRUCE_LEAVES.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    // 生成丛林树
    private void generateJungleTree(ServerLevel level, BlockPos pos) {
        int trunkHeight = 8 + random.nextInt(4);

        // 生成粗壮的树干
        for (int i = 0; i < trunkHeight; i++) {
            level.setBlock(pos.above(i), Blocks.JUNGLE_LOG.defaultBlockState(), 3);

            // 丛林树木有时会分支
            if (random.nextDouble() < 0.3 && i < trunkHeight - 2) {
                // On about 30% of heights below the top two, three extra logs at east, south and
                // south-east widen the trunk to 2 × 2 at that height.
                level.setBlock(pos.above(i).east(), Blocks.JUNGLE_LOG.defaultBlockState(), 3);
                level.setBlock(pos.above(i).south(), Blocks.JUNGLE_LOG.defaultBlockState(), 3);
                level.setBlock(pos.above(i).east().south(), Blocks.JUNGLE_LOG.defaultBlockState(), 3);
            }
        }

        // 生成浓密的树叶
        BlockPos leavesStart = pos.above(trunkHeight - 4);
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = 0; y < 4; y++) {
                    // Leaves fill a 7 × 7 × 4 box around the column from trunkHeight - 4 up, kept
                    // to |x| + |z| + |y| ≤ 5. The bottom layer is widest, and the top layer (y 3)
                    // reaches only |x| + |z| ≤ 2.
                    if (Math.abs(x) + Math.abs(z) + Math.abs(y) <= 5) {
                        BlockPos leafPos = leavesStart.offset(x, y, z);
                        level.setBlock(leafPos,
                                Blocks.JUNGLE_LEAVES.defaultBlockState(), 3);
                    }
                }
            }
        }

        // 生成藤蔓
        for (int i = 1; i < trunkHeight; i++) {
            // Vines are set last, east and west of the trunk from the second block up, each with
            // 40% chance. On the east side they replace any branch log or leaf already there.
            if (random.nextDouble() < 0.4) {
                level.setBlock(pos.above(i).east(), Blocks.VINE.defaultBlockState(), 3);
            }
            if (random.nextDouble() < 0.4) {
                level.setBlock(pos.above(i).west(), Blocks.VINE.defaultBlockState(), 3);
            }
        }
    }

    // 生成巨型蘑菇
    private void generateGiantMushroom(ServerLevel level, BlockPos pos) {
        // The colour is chosen once per mushroom, so the whole cap is one colour. The stem is 5 to
        // 7 blocks tall.
        boolean isRed = random.nextBoolean();
        int stemHeight = 5 + random.nextInt(3);

        // 生成茎
        for (int i = 0; i < stemHeight; i++) {
            level.setBlock(pos.above(i), Blocks.MUSHROOM_STEM.defaultBlockState(), 3);
        }

        // 生成伞盖
        BlockPos capBase = pos.above(stemHeight);
        int radius = 3;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y < 2; y++) {
                    // The cap is two layers of the disc x² + z² ≤ 9, 29 blocks each, starting just
                    // above the stem.
                    if (Math.sqrt(x * x + z * z) <= radius) {
                        BlockPos capPos = capBase.offset(x, y, z);
                        if (isRed) {
                            level.setBlock(capPos,
                                    Blocks.RED_MUSHROOM_BLOCK.defaultBlockState(), 3);
                        } else {
                            level.setBlock(capPos,
                                    Blocks.BROWN_MUSHROOM_BLOCK.defaultBlockState(), 3);
                        }
                    }
                }
            }
        }
    }

    // 生成紫颂植物
    private void generateChorusPlant(ServerLevel level, BlockPos pos) {
        // The stalk is 3 to 5 blocks tall from pos. Two branches follow, one from the top block
        // and one from the block below it. Each branch runs 1 or 2 blocks out in one of four
        // horizontal directions, chosen separately per branch, and its last block gets a flower on
        // top 70% of the time.
        int height = 3 + random.nextInt(3);

        // 生成主植物
        for (int i = 0; i < height; i++) {
            level.setBlock(pos.above(i), Blocks.CHORUS_PLANT.defaultBlockState(), 3);
        }

        // 生成分支和花
        BlockPos top = pos.above(height - 1);
        for (int i = 0; i < 2; i++) {
            int branchHeight = 1 + random.nextInt(2);
            int direction = random.nextInt(4); // 0=北,1=东,2=南,3=西

            BlockPos branchStart = top.below(i);
            for (int j = 0; j < branchHeight; j++) {
                BlockPos branchPos;
                switch (direction) {
                    case 0: branchPos = branchStart.north(j + 1); break;
                    case 1: branchPos = branchStart.east(j + 1); break;
                    case 2: branchPos = branchStart.south(j + 1); break;
                    case 3: branchPos = branchStart.west(j + 1); break;
                    default: branchPos = branchStart; break;
                }

                level.setBlock(branchPos,
                        Blocks.CHORUS_PLANT.defaultBlockState(), 3);

                // 在顶端放置花
                if (j == branchHeight - 1 && random.nextDouble() < 0.7) {
                    level.setBlock(branchPos.above(),
                            Blocks.CHORUS_FLOWER.defaultBlockState(), 3);
                }
            }
        }
    }

    // 生成沼泽树
    private void generateSwampTree(ServerLevel level, BlockPos pos) {
        // The trunk is 4 to 6 oak logs tall, and the leaf crown centres two blocks below its
        // height.
        int trunkHeight = 4 + random.nextInt(3);

        // 生成弯曲的树干
        for (int i = 0; i < trunkHeight; i++) {
            BlockPos logPos = pos.above(i);
            if (i > 1 && random.nextDouble() < 0.3) {
                // From the third log on, a log has a 30% chance to shift by -1 or 0 on x and on z
                // separately, so bends lean only toward negative x and z. Each log's position is
                // computed from pos afresh, so shifts never accumulate.
                logPos = logPos.offset(random.nextInt(2) - 1, 0, random.nextInt(2) - 1);
            }
            level.setBlock(logPos, Blocks.OAK_LOG.defaultBlockState(), 3);
        }

        // 生成树叶（不规则形状）
        BlockPos leavesStart = pos.above(trunkHeight - 2);
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = -1; y < 3; y++) {
                    // The leaf radius shrinks away from the leavesStart layer: 3 at y 0, 2.2 at y
                    // -1 and 1, and 1.4 at y 2.
                    if (Math.sqrt(x * x + z * z) <= 3 - Math.abs(y) * 0.8) {
                        BlockPos leafPos = leavesStart.offset(x, y, z);
                        level.setBlock(leafPos,
                                Blocks.OAK_LEAVES.defaultBlockState(), 3);

                        // 添加藤蔓
                        if (y == -1 && random.nextDouble() < 0.4) {
                            // Under the bottom leaf layer, 40% of leaves drop a vine of 1 to 3
                            // blocks, overwriting whatever is below, including logs and ground.
                            int vineLength = 1 + random.nextInt(3);
                            for (int v = 1; v <= vineLength; v++) {
                                level.setBlock(leafPos.below(v),
                                        Blocks.VINE.defaultBlockState(), 3);
                            }
                        }
                    }
                }
            }
        }
    }

    // 生成白桦树
    private void generateRandomBirchTrees(ServerLevel level, ChunkPos chunkPos, int treeCount) {
        for (int i = 0; i < treeCount; i++) {
            // Columns 2 to 13 keep the two-block leaf reach inside the chunk: 2 minus 2 is 0 and
            // 13 plus 2 is 15.
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos treePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );

            generateBirchTree(level, treePos);
        }
    }

    // 生成白桦树
    private void generateBirchTree(ServerLevel level, BlockPos pos) {
        int trunkHeight = 5 + random.nextInt(2);

        // 生成树干
        for (int i = 0; i < trunkHeight; i++) {
            level.setBlock(pos.above(i), Blocks.BIRCH_LOG.defaultBlockState(), 3);
        }

        // 生成树叶
        BlockPos leavesStart = pos.above(trunkHeight - 2);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y < 3; y++) {
                    // The leaf mound is three layers of the diamond |x| + |z| + |y| ≤ 3, clipped
                    // to 5 × 5: 21 blocks at the bottom, 13 above and 5 on top, 39 in all. It
                    // starts two below the trunk's height, so the top two logs become leaves.
                    if (Math.abs(x) + Math.abs(z) + Math.abs(y) <= 3) {
                        BlockPos leafPos = leavesStart.offset(x, y, z);
                        level.setBlock(leafPos,
                                Blocks.BIRCH_LEAVES.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    // 生成随机树木
    private void generateRandomTrees(ServerLevel level, ChunkPos chunkPos, int treeCount) {
        for (int i = 0; i < treeCount; i++) {
            // Uses the same column range 2 to 13 as the birch helper, keeping leaves inside the
            // chunk. Picks may repeat, and a later tree then overwrites an earlier one.
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos treePos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    65,
                    chunkPos.getMinBlockZ() + z
            );

            generateTree(level, treePos);
        }
    }

    // 生成简单树木
    private void generateTree(ServerLevel level, BlockPos pos) {
        // The trunk is 4 to 6 logs tall, and the leaves have the same shape and offset as in
        // generateBirchTree.
        int trunkHeight = 4 + random.nextInt(3);

        // 树干
        for (int i = 0; i < trunkHeight; i++) {
            level.setBlock(pos.above(i), Blocks.OAK_LOG.defaultBlockState(), 3);
        }

        // 树叶
        BlockPos leavesStart = pos.above(trunkHeight - 2);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y < 3; y++) {
                    if (Math.abs(x) + Math.abs(z) + Math.abs(y) <= 3) {
                        BlockPos leafPos = leavesStart.offset(x, y, z);
                        level.setBlock(leafPos,
                                Blocks.OAK_LEAVES.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    // 生成战利品箱子
    private void generateLootChest(ServerLevel level, ChunkPos chunkPos, String biomeType) {
        // The chest goes at y 66 (67 on the starting platform, whose grass is at 66), at a random
        // column from 2 to 13. An occupied spot falls back to the first free block among its eight
        // neighbours. If none is free, no chest is placed and nothing is logged.
        try {
            // 在安全位置生成箱子
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos chestPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    biomeType.equals("starting") ? 67 : 66,
                    chunkPos.getMinBlockZ() + z
            );

            // 确保位置是空的
            if (!level.isEmptyBlock(chestPos)) {
                // 尝试在旁边找个空位置
                boolean found = false;
                // found is tested in both loop conditions, so the search stops at the first free
                // spot, scanning dx from -1 to 1 and, within each, dz from -1 to 1.
                for (int dx = -1; dx <= 1 && !found; dx++) {
                    for (int dz = -1; dz <= 1 && !found; dz++) {
                        BlockPos newPos = chestPos.offset(dx, 0, dz);
                        if (level.isEmptyBlock(newPos)) {
                            chestPos = newPos;
                            found = true;
                        }
                    }
                }
                if (!found) {
                    return; // 找不到空位置，放弃
                }
            }

            // 放置箱子
            level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);

            // 获取箱子实体并设置战利品表
            BlockEntity blockEntity = level.getBlockEntity(chestPos);
            // Only a randomizable container block entity can take a loot table. The chest placed
            // just above provides one at this position.
            if (blockEntity instanceof RandomizableContainerBlockEntity chest) {

                ResourceKey<LootTable> lootTable = getLootTableForBiome(biomeType);

                if (lootTable != null) {
                    // The chest stores the key and a seed drawn from level.random. Its items come
                    // from these later, so chest contents do not depend on the shared Random.
                    chest.setLootTable(lootTable, level.random.nextLong());
                    System.out.println("生成战利品箱子在 " + chestPos + ", 类型: " + biomeType);
                }
            }

        } catch (Exception e) {
            System.err.println("生成战利品箱子时发生错误: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 根据生物群落获取对应的战利品表
    private ResourceKey<LootTable> getLootTableForBiome(String biomeType) {
        // Maps the theme string passed by each builder to a vanilla chest table. Several themes
        // share one: plains, snowy and ice_spikes use the village plains house, desert and
        // badlands the desert pyramid, and starting and any unknown string the simple dungeon.
        // Every case returns a non-null key.
        switch (biomeType) {
            case "starting":
                return SIMPLE_DUNGEON_LOOT;

            case "plains":
                return PLAINS_HOUSE_LOOT;

            case "forest":
                return MINESHAFT_LOOT;

            case "mountain":
                return STRONGHOLD_LIBRARY_LOOT;

            case "desert":
                return DESERT_PYRAMID_LOOT;

            case "lake":
                return UNDERWATER_RUIN_LOOT;

            case "snowy":
                return PLAINS_HOUSE_LOOT;

            case "jungle":
                return JUNGLE_TEMPLE_LOOT;

            case "mushroom":
                return BASTION_TREASURE_LOOT;

            case "nether":
                return NETHER_BRIDGE_LOOT;

            case "end":
                return END_CITY_LOOT;

            case "swamp":
                return SHIPWRECK_TREASURE_LOOT;

            case "badlands":
                return DESERT_PYRAMID_LOOT;

            case "flower_forest":
                return PILLAGER_OUTPOST_LOOT;

            case "ice_spikes":
                return PLAINS_HOUSE_LOOT;

            case "ancient_city":
                return ANCIENT_CITY_LOOT;

            default:
                return SIMPLE_DUNGEON_LOOT;
        }
    }

    private void spawnPlainsMobs(ServerLevel level, ChunkPos chunkPos) {
        // Two to four attempts, each at a column from 2 to 13 at y 66. An attempt spawns only when
        // y 66 and 65 are both air, so a column with a plant, cactus, trunk or water at 65 is
        // skipped without retry, and the count of mobs can be zero. The other spawners below
        // follow the same pattern.
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                // Each of the four types has a 1 in 4 chance.
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.COW;
                    case 1 -> EntityType.SHEEP;
                    case 2 -> EntityType.PIG;
                    case 3 -> EntityType.CHICKEN;
                    default -> EntityType.COW;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnForestMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.WOLF;
                    case 1 -> EntityType.FOX;
                    case 2 -> EntityType.RABBIT;
                    case 3 -> EntityType.BEE;
                    default -> EntityType.WOLF;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnMountainMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.GOAT;
                    case 1 -> EntityType.LLAMA;
                    case 2 -> EntityType.SHEEP;
                    case 3 -> EntityType.COW;
                    default -> EntityType.GOAT;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnDesertMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.RABBIT;
                    case 1 -> EntityType.HUSK;
                    case 2 -> EntityType.CAMEL;
                    // The fourth case gives a skeleton at night and a rabbit otherwise, so a
                    // rabbit is picked 1 in 4 at night and 1 in 2 by day.
                    case 3 -> level.isNight() ? EntityType.SKELETON : EntityType.RABBIT;
                    default -> EntityType.RABBIT;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnLakeMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.COD;
                    case 1 -> EntityType.SALMON;
                    case 2 -> EntityType.SQUID;
                    case 3 -> EntityType.FROG;
                    default -> EntityType.COD;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnSnowyMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.RABBIT;
                    case 1 -> EntityType.POLAR_BEAR;
                    case 2 -> EntityType.FOX;
                    case 3 -> level.isNight() ? EntityType.STRAY : EntityType.RABBIT;
                    default -> EntityType.RABBIT;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnJungleMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                // There are five cases here: a parrot comes up 1 in 5 at night and 2 in 5 by day.
                EntityType<?> mobType = switch (random.nextInt(5)) {
                    case 0 -> EntityType.PARROT;
                    case 1 -> EntityType.OCELOT;
                    case 2 -> EntityType.PANDA;
                    case 3 -> EntityType.CHICKEN;
                    case 4 -> level.isNight() ? EntityType.SPIDER : EntityType.PARROT;
                    default -> EntityType.PARROT;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnMushroomMobs(ServerLevel level, ChunkPos chunkPos) {
        // The mushroom, end, ice spike and ancient city spawners make only one or two attempts.
        int mobCount = random.nextInt(2) + 1;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = EntityType.MOOSHROOM;
                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnNetherMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.ZOMBIFIED_PIGLIN;
                    case 1 -> EntityType.MAGMA_CUBE;
                    case 2 -> EntityType.GHAST;
                    case 3 -> EntityType.PIGLIN;
                    default -> EntityType.ZOMBIFIED_PIGLIN;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnEndMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(2) + 1;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(3)) {
                    case 0 -> EntityType.ENDERMAN;
                    case 1 -> EntityType.SHULKER;
                    case 2 -> EntityType.ENDERMITE;
                    default -> EntityType.ENDERMAN;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnSwampMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.SLIME;
                    case 1 -> EntityType.FROG;
                    case 2 -> EntityType.WITCH;
                    // The frog is case 1, plus case 3 by day, so it is picked 1 in 2 by day and 1
                    // in 4 at night.
                    case 3 -> level.isNight() ? EntityType.ZOMBIE : EntityType.FROG;
                    default -> EntityType.SLIME;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnBadlandsMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.RABBIT;
                    case 1 -> EntityType.HORSE;
                    case 2 -> EntityType.HUSK;
                    case 3 -> level.isNight() ? EntityType.SKELETON : EntityType.RABBIT;
                    default -> EntityType.RABBIT;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnFlowerForestMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(3) + 2;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = switch (random.nextInt(4)) {
                    case 0 -> EntityType.BEE;
                    case 1 -> EntityType.RABBIT;
                    case 2 -> EntityType.SHEEP;
                    case 3 -> EntityType.COW;
                    default -> EntityType.BEE;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnIceSpikesMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(2) + 1;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                // The polar bear is case 0 and also the daytime result of case 2, so it is picked
                // 2 in 3 by day and 1 in 3 at night.
                EntityType<?> mobType = switch (random.nextInt(3)) {
                    case 0 -> EntityType.POLAR_BEAR;
                    case 1 -> EntityType.RABBIT;
                    case 2 -> level.isNight() ? EntityType.STRAY : EntityType.POLAR_BEAR;
                    default -> EntityType.POLAR_BEAR;
                };

                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    private void spawnAncientCityMobs(ServerLevel level, ChunkPos chunkPos) {
        int mobCount = random.nextInt(2) + 1;

        for (int i = 0; i < mobCount; i++) {
            int x = random.nextInt(12) + 2;
            int z = random.nextInt(12) + 2;

            BlockPos spawnPos = new BlockPos(
                    chunkPos.getMinBlockX() + x,
                    66,
                    chunkPos.getMinBlockZ() + z
            );

            if (level.isEmptyBlock(spawnPos) && level.isEmptyBlock(spawnPos.below())) {
                EntityType<?> mobType = EntityType.WARDEN;
                spawnMob(level, mobType, spawnPos);
            }
        }
    }

    // 生成生物
    private void spawnMob(ServerLevel level, EntityType<?> mobType, BlockPos pos) {
        try {
            // create can return null, in which case nothing is added or logged. The entity is
            // placed at the block's horizontal centre, +0.5 on x and z, at the block's bottom y.
            Entity entity = mobType.create(level);
            if (entity != null) {
                entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                level.addFreshEntity(entity);
                System.out.println("生成生物: " + mobType.getDescription().getString() + " 在 " + pos);
            }
        } catch (Exception e) {
            // Only the message is printed here, without the stack trace that the other handlers in
            // this class print.
            System.err.println("生成生物时发生错误: " + e.getMessage());
        }
    }

    /**
     * Same day comparison as isSunrise, without the start-of-day test. 47999 against 24000 gives
     * days 1 and 1, false, and 48000 gives 2 and 1, true.
     */
    private boolean isNewDay(long currentTime, long lastExpansionTime) {
        long currentDay = currentTime / 24000;
        long lastDay = lastExpansionTime / 24000;
        return currentDay > lastDay;
    }

    private String getWorldId(ServerLevel level) {
        // Returns the dimension key's location as a string, such as minecraft:overworld.
        return level.dimension().location().toString();
    }
}
