// stand-in for net.minecraft.client.gui.screens.DeathScreen
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    /**
     * Takes no cause of death or hardcore flag, unlike the game's DeathScreen.
     */
    public DeathScreen() {
        super(Component.m_237119_());
    }
}
