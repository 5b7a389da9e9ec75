// stand-in for net.minecraft.server.MinecraftServer
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Level level = new Level();
    private final PlayerList playerList = new PlayerList();

    // starting the server sets up its commands
    public MinecraftServer() {
        // Commands are registered only once, here, while the game registers them again on each
        // data reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public PlayerList m_6846_() {
        return playerList;
    }
}
