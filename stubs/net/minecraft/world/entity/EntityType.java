// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityType: the mobs the mod spawns,
// and the player.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * All constants here are typed EntityType<Entity>, while Minecraft types each by its own
     * class, such as EntityType<Zombie>.
     */
    public static final EntityType<Entity> BEE = new EntityType<>("bee");
    public static final EntityType<Entity> CAMEL = new EntityType<>("camel");
    public static final EntityType<Entity> CHICKEN = new EntityType<>("chicken");
    public static final EntityType<Entity> COD = new EntityType<>("cod");
    public static final EntityType<Entity> COW = new EntityType<>("cow");
    public static final EntityType<Entity> ENDERMAN = new EntityType<>("enderman");
    public static final EntityType<Entity> ENDERMITE = new EntityType<>("endermite");
    public static final EntityType<Entity> FOX = new EntityType<>("fox");
    public static final EntityType<Entity> FROG = new EntityType<>("frog");
    public static final EntityType<Entity> GHAST = new EntityType<>("ghast");
    public static final EntityType<Entity> GOAT = new EntityType<>("goat");
    public static final EntityType<Entity> HORSE = new EntityType<>("horse");
    public static final EntityType<Entity> HUSK = new EntityType<>("husk");
    public static final EntityType<Entity> LLAMA = new EntityType<>("llama");
    public static final EntityType<Entity> MAGMA_CUBE = new EntityType<>("magma_cube");
    public static final EntityType<Entity> MOOSHROOM = new EntityType<>("mooshroom");
    public static final EntityType<Entity> OCELOT = new EntityType<>("ocelot");
    public static final EntityType<Entity> PANDA = new EntityType<>("panda");
    public static final EntityType<Entity> PARROT = new EntityType<>("parrot");
    public static final EntityType<Entity> PIG = new EntityType<>("pig");
    public static final EntityType<Entity> PIGLIN = new EntityType<>("piglin");
    public static final EntityType<Entity> PLAYER = new EntityType<>("player");
    public static final EntityType<Entity> POLAR_BEAR = new EntityType<>("polar_bear");
    public static final EntityType<Entity> RABBIT = new EntityType<>("rabbit");
    public static final EntityType<Entity> SALMON = new EntityType<>("salmon");
    public static final EntityType<Entity> SHEEP = new EntityType<>("sheep");
    public static final EntityType<Entity> SHULKER = new EntityType<>("shulker");
    public static final EntityType<Entity> SKELETON = new EntityType<>("skeleton");
    public static final EntityType<Entity> SLIME = new EntityType<>("slime");
    public static final EntityType<Entity> SPIDER = new EntityType<>("spider");
    public static final EntityType<Entity> SQUID = new EntityType<>("squid");
    public static final EntityType<Entity> STRAY = new EntityType<>("stray");
    public static final EntityType<Entity> WARDEN = new EntityType<>("warden");
    public static final EntityType<Entity> WITCH = new EntityType<>("witch");
    public static final EntityType<Entity> WOLF = new EntityType<>("wolf");
    public static final EntityType<Entity> ZOMBIE = new EntityType<>("zombie");
    public static final EntityType<Entity> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin");

    private final String id;

    public EntityType(String id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T create(Level level) {
        // Always builds a plain Entity; Minecraft's create builds the type's own class and gives
        // null for a type not enabled in the level.
        return (T) new Entity(this, level);
    }

    // The English name, as a dedicated server shows it: "zombified_piglin" gives "Zombified Piglin".
    public Component getDescription() {
        // Literal text here, where Minecraft returns a translatable component whose key is built
        // from the id.
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }
}
