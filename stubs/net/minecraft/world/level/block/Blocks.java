// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: the blocks the mod places.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Each constant here is a bare named Block that is not entered in any registry, unlike
     * Minecraft, which registers every block under its id.
     */
    public static final Block AIR = new Block("air");
    public static final Block ALLIUM = new Block("allium");
    public static final Block AZURE_BLUET = new Block("azure_bluet");
    public static final Block BEDROCK = new Block("bedrock");
    public static final Block BEE_NEST = new Block("bee_nest");
    public static final Block BIRCH_LEAVES = new Block("birch_leaves");
    public static final Block BIRCH_LOG = new Block("birch_log");
    public static final Block BLUE_CARPET = new Block("blue_carpet");
    public static final Block BLUE_ORCHID = new Block("blue_orchid");
    public static final Block BROWN_MUSHROOM = new Block("brown_mushroom");
    public static final Block BROWN_MUSHROOM_BLOCK = new Block("brown_mushroom_block");
    public static final Block CACTUS = new Block("cactus");
    /**
     * A plain Block here, while Minecraft's chest is a ChestBlock that holds a block entity.
     */
    public static final Block CHEST = new Block("chest");
    public static final Block CHORUS_FLOWER = new Block("chorus_flower");
    public static final Block CHORUS_PLANT = new Block("chorus_plant");
    public static final Block CLAY = new Block("clay");
    public static final Block COAL_ORE = new Block("coal_ore");
    public static final Block CORNFLOWER = new Block("cornflower");
    public static final Block CYAN_CARPET = new Block("cyan_carpet");
    public static final Block DANDELION = new Block("dandelion");
    public static final Block DEAD_BUSH = new Block("dead_bush");
    public static final Block DEEPSLATE = new Block("deepslate");
    public static final Block DIRT = new Block("dirt");
    public static final Block END_STONE = new Block("end_stone");
    public static final Block GLOWSTONE = new Block("glowstone");
    public static final Block GOLD_ORE = new Block("gold_ore");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block ICE = new Block("ice");
    public static final Block IRON_ORE = new Block("iron_ore");
    public static final Block JUNGLE_LEAVES = new Block("jungle_leaves");
    public static final Block JUNGLE_LOG = new Block("jungle_log");
    /**
     * Lava and water have one state here; Minecraft's fluid blocks carry a level property for
     * flowing fluid.
     */
    public static final Block LAVA = new Block("lava");
    public static final Block LIGHT_BLUE_CARPET = new Block("light_blue_carpet");
    public static final Block LILY_OF_THE_VALLEY = new Block("lily_of_the_valley");
    public static final Block LILY_PAD = new Block("lily_pad");
    public static final Block MUSHROOM_STEM = new Block("mushroom_stem");
    public static final Block MYCELIUM = new Block("mycelium");
    public static final Block NETHERRACK = new Block("netherrack");
    public static final Block NETHER_QUARTZ_ORE = new Block("nether_quartz_ore");
    public static final Block OAK_LEAVES = new Block("oak_leaves");
    public static final Block OAK_LOG = new Block("oak_log");
    public static final Block OBSIDIAN = new Block("obsidian");
    public static final Block ORANGE_TULIP = new Block("orange_tulip");
    public static final Block OXEYE_DAISY = new Block("oxeye_daisy");
    public static final Block PACKED_ICE = new Block("packed_ice");
    public static final Block PINK_TULIP = new Block("pink_tulip");
    public static final Block POPPY = new Block("poppy");
    public static final Block RED_MUSHROOM = new Block("red_mushroom");
    public static final Block RED_MUSHROOM_BLOCK = new Block("red_mushroom_block");
    public static final Block RED_SAND = new Block("red_sand");
    public static final Block RED_TULIP = new Block("red_tulip");
    public static final Block REINFORCED_DEEPSLATE = new Block("reinforced_deepslate");
    public static final Block SAND = new Block("sand");
    public static final Block SHORT_GRASS = new Block("short_grass");
    /**
     * Minecraft's snow has a layers property from 1 to 8; here it has a single state.
     */
    public static final Block SNOW = new Block("snow");
    public static final Block SNOW_BLOCK = new Block("snow_block");
    public static final Block SOUL_TORCH = new Block("soul_torch");
    public static final Block SPRUCE_LEAVES = new Block("spruce_leaves");
    public static final Block SPRUCE_LOG = new Block("spruce_log");
    public static final Block STONE = new Block("stone");
    public static final Block SUGAR_CANE = new Block("sugar_cane");
    public static final Block TERRACOTTA = new Block("terracotta");
    public static final Block TORCH = new Block("torch");
    public static final Block VINE = new Block("vine");
    public static final Block WATER = new Block("water");
    public static final Block WHITE_TULIP = new Block("white_tulip");

    private Blocks() {
    }
}
