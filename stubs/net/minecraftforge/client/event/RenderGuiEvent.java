// stand-in for net.minecraftforge.client.event.RenderGuiEvent
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    public static class Post extends RenderGuiEvent {
        private final Window window;
        private final GuiGraphics guiGraphics;
        private final float partialTick;

        public Post(Window window, GuiGraphics guiGraphics, float partialTick) {
            this.window = window;
            this.guiGraphics = guiGraphics;
            this.partialTick = partialTick;
        }

        public Window getWindow() {
            return window;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public float getPartialTick() {
            return partialTick;
        }
    }
}
