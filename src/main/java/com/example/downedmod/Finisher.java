/*
 * Keeps at most one pending execution per victim UUID. tryStart records the killer and an end tick
 * when the killer passes m_6144_ and holds a SwordItem, and isBeingFinished reports whether an
 * entry is pending. On each END tick of the victim, the entry is either dropped or, once the
 * victim's counter reaches the end tick, the victim takes Float.MAX_VALUE damage credited to the
 * killer.
 */
package com.example.downedmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// a sneaking player with a sword winds up an execution, then deals the killing blow
public class Finisher implements FinisherHook {
    private static final int WIND_UP_TICKS = 40; // ~2 sec

    private record WindUp(UUID killer, int endTick) {
    }

    private final Map<UUID, WindUp> windUps = new HashMap<>();

    @Override
    public boolean isBeingFinished(LivingEntity e) {
        return windUps.containsKey(e.m_20148_());
    }

    @Override
    public boolean tryStart(ServerPlayer killer, LivingEntity victim) {
        if (!killer.m_6144_() || !(killer.m_21205_().m_41720_() instanceof SwordItem))
            return false;
        // put replaces any earlier wind-up and restarts the count: a wind-up started at counter
        // 500 kills once the counter reaches 540.
        windUps.put(victim.m_20148_(), new WindUp(killer.m_20148_(), victim.f_19797_ + WIND_UP_TICKS));
        return true;
    }

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent event) {
        // Only server-side victims in the END phase are checked.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer victim))
            return;
        WindUp w = windUps.get(victim.m_20148_());
        if (w == null)
            return;
        ServerPlayer killer = victim.f_8924_.m_6846_().m_11259_(w.killer());
        // killer gone or dead, or victim no longer down: no kill, the countdown goes on
        if (killer == null || !killer.m_6084_() || !DownedHandler.isDowned(victim)) {
            windUps.remove(victim.m_20148_());
        } else if (victim.f_19797_ >= w.endTick()) {
            victim.m_6469_(victim.m_269291_().m_269075_(killer), Float.MAX_VALUE);
            windUps.remove(victim.m_20148_());
        }
    }
}
