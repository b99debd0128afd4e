// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.goal.GoalSelector (only the members this mod calls).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs goals by priority (lower number first). A goal starts when it can be used and each of its flags is
 * free or held by an interruptable goal of a higher number, which is then stopped.
 */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();

    private static final class Wrapped {
        final int priority; final Goal goal; boolean running;
        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
        void stop() { if (running) { running = false; goal.m_8041_(); } }
    }

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); } // addGoal

    public void m_25373_() { // tick
        List<Wrapped> all = new ArrayList<>(goals);
        for (Wrapped w : all) if (w.running && !w.goal.m_8045_()) w.stop();
        all.sort(Comparator.comparingInt(w -> w.priority));
        for (Wrapped w : all) {
            if (w.running || !mayTakeFlags(w, all) || !w.goal.m_8036_()) continue;
            for (Wrapped other : all) if (other.running && !Collections.disjoint(other.goal.m_7684_(), w.goal.m_7684_())) other.stop();
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : all) if (w.running) w.goal.m_8037_();
    }

    private static boolean mayTakeFlags(Wrapped w, List<Wrapped> all) {
        for (Wrapped other : all)
            if (other.running && !Collections.disjoint(other.goal.m_7684_(), w.goal.m_7684_()) && !(other.goal.m_6767_() && w.priority < other.priority))
                return false;
        return true;
    }
}
