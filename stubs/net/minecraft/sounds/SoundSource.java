// stand-in for net.minecraft.sounds.SoundSource
package net.minecraft.sounds;

/**
 * Only PLAYERS exists here; Minecraft's enum has more categories.
 */
public enum SoundSource {
    PLAYERS
}
