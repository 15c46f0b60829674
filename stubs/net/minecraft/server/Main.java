// Stand-in for Minecraft's dedicated server: boots in run/ with the mod class given as the argument,
// then reads console commands from standard input until "stop" or the end of the input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Main {

    public static void main(String[] args) throws Exception {
        MinecraftServer server = MinecraftServer.boot(Path.of("run"), Class.forName(args[0]));
        System.out.println("Done! Commands: join <name> <x> <y> <z>, spawnpoint <name> <x> <y> <z>, "
                + "kill <name>, tick sprint <ticks>, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                run(server, words);
            } catch (RuntimeException e) {
                System.out.println("Invalid command: " + line.trim() + " (" + e + ")");
            }
        }
        server.stopServer();
        System.out.println("Stopped, data saved");
    }

    private static void run(MinecraftServer server, String[] words) {
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> report(server.join(words[1], Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "spawnpoint" -> player(server, words[1]).setRespawnPosition(new BlockPos(
                    Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
            // The player is moved to the respawn point at once; in Minecraft the player dies and
            // respawns only when the client asks.
            case "kill" -> {
                ServerPlayer player = player(server, words[1]);
                server.respawn(player);
                report(player);
            }
            // All ticks run before the next command is read; Minecraft's tick sprint runs them in
            // the background.
            case "tick" -> {
                if (!words[1].equals("sprint")) {
                    throw new IllegalArgumentException("only tick sprint is known");
                }
                int ticks = Integer.parseInt(words[2]);
                for (int i = 0; i < ticks; i++) {
                    server.tickServer();
                }
                for (ServerLevel level : server.getAllLevels()) {
                    System.out.println(level.dimension().location() + " day time: " + level.getDayTime());
                }
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return player;
    }

    private static void report(ServerPlayer player) {
        System.out.println(player.getScoreboardName() + " is at "
                + player.getX() + ", " + player.getY() + ", " + player.getZ());
    }
}
