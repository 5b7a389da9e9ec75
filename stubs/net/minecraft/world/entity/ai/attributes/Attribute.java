// stand-in for net.minecraft.world.entity.ai.attributes.Attribute
package net.minecraft.world.entity.ai.attributes;

/**
 * Holds only a default value.
 */
public class Attribute {
    public final double defaultValue;

    public Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
