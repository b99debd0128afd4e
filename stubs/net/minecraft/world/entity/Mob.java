// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.Mob (only the members this mod calls).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** A mob: a target, goals (registered at construction on the server), navigation and look control. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot, noAi, leftHanded;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    protected void m_8099_() {} // registerGoals

    /** aiStep: on the server, unless AI is off: target goals, goals, then navigation. */
    @Override protected void m_8107_() {
        super.m_8107_();
        if (noAi || m_9236_().m_5776_()) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
    }

    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public LookControl m_21563_() { return lookControl; } // getLookControl

    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    public boolean m_21532_() { return persistenceRequired; } // isPersistenceRequired
    public void m_21553_(boolean v) { canPickUpLoot = v; } // setCanPickUpLoot
    public boolean m_21531_() { return canPickUpLoot; } // canPickUpLoot
    public void m_21557_(boolean v) { noAi = v; } // setNoAi
    public boolean m_21525_() { return noAi; } // isNoAi
    public void m_21559_(boolean v) { leftHanded = v; } // setLeftHanded
    public boolean m_21526_() { return leftHanded; } // isLeftHanded
}
