// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.attributes.Attribute (only the members this mod calls).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }

    public double m_22082_() { return defaultValue; } // getDefaultValue
    public double m_6740_(double value) { return value; } // sanitizeValue

    @Override public String toString() { return descriptionId; }
}
