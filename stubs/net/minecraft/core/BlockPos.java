// stand-in for net.minecraft.core.BlockPos
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
