/*
 * Counts its own m_86600_ calls and, once 60 have passed, calls m_7583_ on the local player and
 * clears the current screen; until then m_88315_ draws only a black fill with large red centred
 * text.
 */
package com.example.downedmod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Shown instead of the vanilla death screen when a player dies shortly after
 * being downed. After a short wait it respawns the player and closes itself.
 */
public class BlackRespawnScreen extends Screen {
    private static final int WAIT_TICKS = 60; // ~3 seconds of death screen
    private int ticks = 0;

    public BlackRespawnScreen() {
        super(Component.m_237119_());
    }

    @Override
    public void m_86600_() {
        // The counter keeps rising past WAIT_TICKS, so the respawn branch runs again on every
        // later call for as long as this screen stays open.
        ticks++;
        if (ticks >= WAIT_TICKS && f_96541_ != null) {
            // Respawn automatically and leave the death screen
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_7583_();
            }
            f_96541_.m_91152_(null);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        // Push and pop wrap the translate and scale so the 3x transform applies only to the title;
        // drawing at 0,0 in the scaled space puts the text 15 pixels above the screen centre.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f - 15, 0);
        g.m_280168_().m_85841_(3, 3, 3);
        g.m_280653_(this.f_96547_, Component.m_237113_("Du bist gestorben"), 0, 0, 0xFFFF0000);
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6913_() {
        return false; // can't dismiss
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
