// Stand-in for the host: Minecraft 1.20.1 net.minecraft.advancements.AdvancementProgress (only the members this mod calls).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Done when all criteria are granted; the game instead allows requirement groups met by any one
 * member.
 */
public class AdvancementProgress {
    private final Advancement advancement;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

    public boolean m_8193_() { return !advancement.criteria().isEmpty() && granted.containsAll(advancement.criteria()); } // isDone
    public boolean m_8196_(String criterion) { return advancement.criteria().contains(criterion) && granted.add(criterion); } // grantProgress

    public Iterable<String> m_8219_() { // getRemainingCriteria
        List<String> out = new ArrayList<>();
        for (String c : advancement.criteria()) if (!granted.contains(c)) out.add(c);
        return out;
    }
}
