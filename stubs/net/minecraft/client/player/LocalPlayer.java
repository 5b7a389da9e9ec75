// stand-in for net.minecraft.client.player.LocalPlayer
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    // the server's copy of this player, which sends its health and effects
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(new Level(), serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
        f_108617_ = new ClientPacketListener(serverPlayer);
    }

    /**
     * Health and effects are read live from the server player, unlike the game's client player,
     * which keeps copies synced by packets.
     */
    @Override
    public float m_21223_() {
        return serverPlayer.m_21223_();
    }

    @Override
    public boolean m_21023_(MobEffect effect) {
        return serverPlayer.m_21023_(effect);
    }

    @Override
    public MobEffectInstance m_21124_(MobEffect effect) {
        return serverPlayer.m_21124_(effect);
    }

    // the server brings the dead player back
    public void m_7583_() {
        if (!serverPlayer.m_6084_())
            serverPlayer.m_21153_((float) serverPlayer.m_21133_(Attributes.f_22276_));
    }
}
