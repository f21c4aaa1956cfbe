// Stand-in for Minecraft's MinecraftServer: one level, ticked with the server tick event after it.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(this, seed);
    }

    /**
     * Posts no pre-tick event, which Forge fires before levels tick.
     */
    public void tickServer() {
        overworld.tick();
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(this));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
