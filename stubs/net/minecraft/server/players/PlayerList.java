// stand-in for net.minecraft.server.players.PlayerList
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public void m_240416_(Component message, boolean overlay) {
        // Only the players get the message, while the game's list also logs it on the server.
        players.forEach(p -> p.m_5661_(message, overlay));
    }
}
