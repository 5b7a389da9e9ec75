// stand-in for net.minecraft.client.Options
package net.minecraft.client;

public class Options {
    // F1
    public boolean f_92062_;
}
