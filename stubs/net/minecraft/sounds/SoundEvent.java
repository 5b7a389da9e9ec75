// stand-in for net.minecraft.sounds.SoundEvent
package net.minecraft.sounds;

/**
 * Holds no sound location, unlike Minecraft's SoundEvent.
 */
public class SoundEvent {
}
