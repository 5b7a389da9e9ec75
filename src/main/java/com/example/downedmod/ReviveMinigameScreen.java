/*
 * Runs a revive timing ring that allows several tries: a needle sweeps clockwise at 5 degrees per
 * update, and the player presses R inside a random 24-degree white arc. A hit sends revivewin and
 * closes the screen. Each miss, whether a wrong press or a full revolution, sends revivemiss and
 * flashes red. It then starts a fresh round, or closes once MAX_ATTEMPTS misses are used. Only
 * close sets done, and after that all further updates, keys and commands are ignored.
 */
package com.example.downedmod;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class ReviveMinigameScreen extends Screen {

    private static final double ZONE_DEGREES = 24.0;
    /**
     * At 5 degrees per update, a round times out after 72 updates.
     */
    private static final double NEEDLE_SPEED = 5.0;
    private static final int RADIUS = 50;
    private static final int MAX_ATTEMPTS = DownedHandler.REVIVE_ATTEMPTS;

    private final Random rnd = new Random();
    private double angle = 0.0;
    private double traveled = 0.0;
    /**
     * Not final because each new round picks a new position.
     */
    private double zoneStart;
    private float lastPartial = 0f;
    /**
     * Set to 10 by a miss and counted down once per update; while it is above zero, the prompt and
     * ring are drawn red.
     */
    private int flash = 0;
    private int attemptsUsed = 0;
    private boolean done = false;
    private int cx, cy;

    public ReviveMinigameScreen() {
        super(Component.m_237119_());
        newRound();
    }

    @Override
    protected void m_7856_() {
        cx = this.f_96543_ / 2;
        cy = this.f_96544_ / 2 + 5;
    }

    /**
     * Puts the needle back at the top, clears its travel, and places the arc in [45, 291) so that
     * it ends before 315 degrees, away from the start.
     */
    private void newRound() {
        angle = 0.0;
        traveled = 0.0;
        zoneStart = 45 + rnd.nextDouble() * 246;
    }

    private void send(String cmd) {
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.f_108617_.m_246623_(cmd);
        }
    }

    private void close() {
        // done is set before the screen is cleared, so no later update or key can act.
        done = true;
        if (this.f_96541_ != null) this.f_96541_.m_91152_(null);
    }

    private void win() {
        if (done) return;
        send("downedmod revivewin");
        close();
    }

    /**
     * Every miss sends revivemiss, including the last one before close; with a limit of 3, the
     * third miss sends the command and closes with no fourth round.
     */
    private void miss() {
        if (done) return;
        send("downedmod revivemiss");
        attemptsUsed++;
        flash = 10;
        if (attemptsUsed >= MAX_ATTEMPTS) {
            close();
        } else {
            newRound();
        }
    }

    @Override
    public void m_86600_() {
        if (done) return;
        if (flash > 0) flash--;
        traveled += NEEDLE_SPEED;
        angle = (angle + NEEDLE_SPEED) % 360.0;
        // A full revolution without a press counts the same as a wrong press.
        if (traveled >= 360.0) {
            miss();
        }
    }

    private double needleAngle(float pt) {
        return (angle + NEEDLE_SPEED * pt) % 360.0;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int mods) {
        if (done) return true;
        if (keyCode == GLFW.GLFW_KEY_R) {
            // how far the needle is past the start of the zone, normalized to [0, 360)
            double diff = ((needleAngle(lastPartial) - zoneStart) % 360 + 360) % 360;
            // Example: with zoneStart 200, a needle at 220 gives diff 20, which is within 24 and
            // so a hit.
            if (diff <= ZONE_DEGREES) {
                win();
            } else {
                miss();
            }
            return true;
        }
        return true;
    }

    private void dot(GuiGraphics g, double deg, double radius, int half, int color) {
        double rad = Math.toRadians(deg);
        int x = cx + (int) Math.round(radius * Math.sin(rad));
        int y = cy - (int) Math.round(radius * Math.cos(rad));
        g.m_280509_(x - half, y - half, x + half + 1, y + half + 1, color);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Stored so the key handler tests the same interpolated angle that is drawn below.
        lastPartial = pt;
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xB0000000);

        g.m_280137_(this.f_96547_, "Hole den Spieler hoch! Druecke R im weissen Bereich!", this.f_96543_ / 2, cy - RADIUS - 32, flash > 0 ? 0xFFFF5555 : 0xFFFFFFFF);
        // After the last miss, attemptsUsed equals the limit, so min keeps the label from showing
        // one attempt past it.
        g.m_280137_(this.f_96547_, "Versuch " + Math.min(attemptsUsed + 1, MAX_ATTEMPTS) + " von " + MAX_ATTEMPTS, this.f_96543_ / 2, cy - RADIUS - 20, 0xFFAAAAAA);

        int ringColor = flash > 0 ? 0xFFAA0000 : 0xFF777777;
        for (int d = 0; d < 360; d += 2) {
            dot(g, d, RADIUS, 1, ringColor);
        }

        for (double d = 0; d <= ZONE_DEGREES; d += 0.5) {
            double deg = zoneStart + d;
            dot(g, deg, RADIUS - 2, 2, 0xFFFFFFFF);
            dot(g, deg, RADIUS + 2, 2, 0xFFFFFFFF);
        }

        double na = needleAngle(pt);
        for (int r = 0; r <= RADIUS - 4; r += 2) {
            dot(g, na, r, 1, 0xFF55FF55);
        }
        dot(g, na, RADIUS, 3, 0xFF55FF55);

        // Saves the transform, moves the origin above the centre and doubles the scale for the R
        // label, then restores it.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy - 8, 0);
        g.m_280168_().m_85841_(2.0f, 2.0f, 1.0f);
        g.m_280137_(this.f_96547_, "R", 0, 0, 0xFFFFFFFF);
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
