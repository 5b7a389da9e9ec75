// stand-in for net.minecraft.tags.DamageTypeTags
package net.minecraft.tags;

public class DamageTypeTags {
    /**
     * A bare key with no registry or name, unlike the game's tag keys.
     */
    public static final TagKey f_268738_ = new TagKey();
}
