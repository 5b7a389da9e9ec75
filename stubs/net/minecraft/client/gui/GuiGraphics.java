// stand-in for net.minecraft.client.gui.GuiGraphics
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

// draws into an image
public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        fill(x1, y1, x2, y2, new Color(argb, true));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        fill(x1, y1, x2, y2, new GradientPaint(0, y1, new Color(argbTop, true), 0, y2, new Color(argbBottom, true)));
    }

    /**
     * Ignores font and uses a 9-point AWT sans-serif face without shadow; Minecraft draws with the
     * given font.
     */
    public void m_280137_(Font font, String text, int x, int y, int argb) {
        Graphics2D g = graphics();
        g.setColor(new Color(argb, true));
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));
        g.drawString(text, x - g.getFontMetrics().stringWidth(text) / 2f, y + g.getFontMetrics().getAscent());
        g.dispose();
    }

    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        m_280137_(font, text.getString(), x, y, argb);
    }

    private void fill(int x1, int y1, int x2, int y2, Paint paint) {
        Graphics2D g = graphics();
        g.setPaint(paint);
        // Swapped corners draw nothing here; Minecraft's fill swaps them first.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
        g.dispose();
    }

    private Graphics2D graphics() {
        Graphics2D g = image.createGraphics();
        g.transform(pose.transform());
        return g;
    }
}
