// stand-in for net.minecraft.server.level.ServerPlayer
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * Messages are kept as text in chat or actionBar, not sent to clients.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    // what the player was shown, as plain text
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();

    // joins the server's level and player list
    public ServerPlayer(MinecraftServer server, String name) {
        super(server.level, name);
        f_8924_ = server;
        server.m_6846_().players.add(this);
    }

    public void m_5661_(Component message, boolean overActionBar) {
        (overActionBar ? actionBar : chat).add(message.getString());
    }
}
