// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.attributes.AttributeMap (only the members this mod calls).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** An entity's attributes; an attribute is added at its default value the first time it is asked for. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) { return instances.computeIfAbsent(attribute, AttributeInstance::new); } // getInstance
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); } // getValue
}
