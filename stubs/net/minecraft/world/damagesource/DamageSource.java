// stand-in for net.minecraft.world.damagesource.DamageSource
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Tags come straight from the constructor, not from a damage type.
 */
public class DamageSource {
    private final Entity entity;
    private final Set<TagKey> tags;

    // entity: who is responsible, or null
    public DamageSource(Entity entity, TagKey... tags) {
        this.entity = entity;
        this.tags = Set.of(tags);
    }

    public boolean m_269533_(TagKey tag) {
        return tags.contains(tag);
    }

    public Entity m_7639_() {
        return entity;
    }
}
