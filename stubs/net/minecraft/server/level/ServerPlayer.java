// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: a named player with a
// respawn point. A message sent to the player is printed.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class ServerPlayer extends Entity {
    private final String name;
    private BlockPos respawnPosition;

    public ServerPlayer(ServerLevel level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + name + "] " + message.getString());
    }

    // null means the world spawn.
    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public void setRespawnPosition(BlockPos respawnPosition) {
        this.respawnPosition = respawnPosition;
    }
}
