// stand-in for net.minecraft.ChatFormatting
package net.minecraft;

public enum ChatFormatting {
    RED, GRAY, DARK_RED, GOLD, GREEN, DARK_GRAY
}
