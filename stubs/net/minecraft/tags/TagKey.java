// stand-in for net.minecraft.tags.TagKey
package net.minecraft.tags;

/**
 * Carries no registry or id, so keys compare by identity only.
 */
public class TagKey {
}
