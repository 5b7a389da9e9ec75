/*
 * Reacts on the client to the DOWNED and REVIVING effects on the local player. Each end-of-tick
 * pass opens or closes MinigameScreen and ReviveMinigameScreen, each GUI render tints the view red
 * while downed, and a death screen about to open is swapped for BlackRespawnScreen. The handlers
 * share only static fields: ticksSinceDowned is written by the tick handler and read by
 * onScreenOpening, and the two shown flags make each screen open at most once per phase.
 */
package com.example.downedmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DownedMod.MODID, value = Dist.CLIENT)
public class ClientEvents {
    // Ticks since the downed effect was last seen on the player, capped at 1000.
    private static int ticksSinceDowned = 1000;
    // Whether the minigame screen was opened for the current critical phase. Reset once the phase ends.
    private static boolean minigameShown = false;
    /**
     * Same role as minigameShown, but for ReviveMinigameScreen, and tied to the REVIVING effect
     * instead of the critical phase.
     */
    private static boolean reviveShown = false;

    @SubscribeEvent
    // Watches the player's downed/reviving state every tick and opens or closes the minigame screens
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the counters advance once per client tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_21023_(ModEffects.DOWNED.get())) {
            ticksSinceDowned = 0;
        } else if (ticksSinceDowned < 1000) {
            ticksSinceDowned++;
        }

        MobEffectInstance eff = mc.f_91074_ == null ? null : mc.f_91074_.m_21124_(ModEffects.DOWNED.get());
        // critical phase: open the minigame once
        if (eff != null && eff.m_19564_() >= 1) {
            // Opens only when no other screen is showing; if one is, it retries on each later
            // tick. The flag is set once the minigame opens, so if the player closes it, it is not
            // reopened in the same phase.
            if (!minigameShown && mc.f_91080_ == null) {
                mc.m_91152_(new MinigameScreen());
                minigameShown = true;
            }
        // not critical: the minigame must be closed. also reset the minigameShown flag
        } else {
            // Leaving the critical phase, for example after being revived, re-arms the flag, but
            // only a MinigameScreen is closed here, never another screen.
            minigameShown = false;
            if (mc.f_91080_ instanceof MinigameScreen) {
                mc.m_91152_(null);
            }
        }

        // while reviving someone, show the revive minigame; otherwise close it and reset the flag
        boolean reviving = 
            mc.f_91074_ != null
             && mc.f_91074_.m_21023_(ModEffects.REVIVING.get());

        if (reviving) {
            // As with the downed minigame, the revive screen only replaces an empty screen slot
            // and opens once per stretch of the REVIVING effect.
            if (!reviveShown && mc.f_91080_ == null) {
                mc.m_91152_(new ReviveMinigameScreen());
                reviveShown = true;
            }
        } else {
            reviveShown = false;
            if (mc.f_91080_ instanceof ReviveMinigameScreen) {
                mc.m_91152_(null);
            }
        }
    }

    @SubscribeEvent
    // here, we render a red overlay on the screen when the player is downed
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn without a local player or while f_92062_ is set.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        MobEffectInstance eff = mc.f_91074_.m_21124_(ModEffects.DOWNED.get());
        if (eff == null) {
            return;
        }
        // pulse based on downed phase: normal = slow, critical = fast
        boolean critical = eff.m_19564_() >= 1;
        // Partial tick makes the pulse smooth between ticks; pulse swings between 0 and 1, with a
        // period of about 31 ticks normally (0.2 rad per tick) and about 10.5 ticks when critical
        // (0.6).
        float time = mc.f_91074_.f_19797_ + event.getPartialTick();
        float pulse = 0.5f + 0.5f * (float) Math.sin(time * (critical ? 0.6f : 0.2f));
        // Worked range: edge alpha runs 120 to 180 normally and 170 to 230 when critical; tint
        // alpha runs 30 to 50 or 50 to 70, all within the 0 to 255 alpha byte.
        int edgeAlpha = (int) ((critical ? 170 : 120) + pulse * 60);
        int tintAlpha = (int) ((critical ? 50 : 30) + pulse * 20);

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        // Each border band covers a quarter of the window height, for example 120 pixels on a
        // 480-pixel window.
        int edge = h / 4;
        // RGB only, with the alpha byte zero; shifting an alpha into bits 24 to 31 and OR-ing it
        // in forms the ARGB colour, while the bare value is fully transparent.
        int red = 0x550000;

        // very transparent red tint over the full screen
        g.m_280509_(0, 0, w, h, (tintAlpha << 24) | red);
        // dark border at top and bottom, fading out towards the middle
        g.m_280024_(0, 0, w, edge, (edgeAlpha << 24) | red, red);
        g.m_280024_(0, h - edge, w, h, red, (edgeAlpha << 24) | red);
    }

    // we replace the death screen if the player died shortly after being downed
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // 100 ticks is about 5 seconds after the DOWNED effect was last seen; later deaths keep
        // the normal DeathScreen.
        if (event.getNewScreen() instanceof DeathScreen && ticksSinceDowned < 100) {
            event.setNewScreen(new BlackRespawnScreen());
        }
    }
}
