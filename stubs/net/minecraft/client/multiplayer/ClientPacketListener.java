// stand-in for net.minecraft.client.multiplayer.ClientPacketListener
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    // the server runs the command as this player
    public void m_246623_(String command) {
        try {
            // Runs at once on the server here; Minecraft sends a packet instead.
            player.f_8924_.commands.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.m_5661_(Component.m_237113_(e.getMessage()), false);
        }
    }
}
