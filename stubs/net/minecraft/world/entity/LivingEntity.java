// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.LivingEntity (only the members this mod calls).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeHooks;

/** A living entity: health, attributes, effects, equipment, item use and combat memory. */
public abstract class LivingEntity extends Entity {
    public float f_20883_; // yBodyRot
    public float f_20885_; // yHeadRot
    public int f_20919_; // deathTime
    protected boolean f_20890_; // dead
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob, lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /** tick: the Forge living tick event may cancel the whole tick; else base tick, movement, item use and AI. */
    @Override public void m_8119_() {
        if (ForgeHooks.onLivingTick(this)) return;
        super.m_8119_();
        if (m_6117_() && !m_9236_().m_5776_()) {
            if (!ItemStack.m_41656_(m_21120_(usedHand), f_20935_)) m_5810_();
            else if (--f_20936_ == 0) m_8095_();
        }
        m_8107_();
    }

    /** baseTick: effects count down and run out; a body at zero health is removed after 20 ticks. */
    @Override public void m_6075_() {
        super.m_6075_();
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.m_19544_()) != inst) continue;
            if (!inst.m_19552_(this)) { activeEffects.remove(inst.m_19544_()); inst.m_19544_().m_6386_(this, attributes, inst.m_19564_()); }
        }
        if (m_21224_() && !m_213877_() && ++f_20919_ >= 20 && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    /** aiStep: ground friction on the delta movement. */
    protected void m_8107_() {
        m_20256_(m_20184_().m_82542_(0.91, 0.98, 0.91));
        if (m_20184_().m_82556_() < 1.0E-6) m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
    }

    // ---- health and damage
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float v) { health = Math.max(0.0F, Math.min(v, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public boolean m_21224_() { return health <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue

    /** hurt: Forge attack event, then hurt event, armor, damage event, health loss; death at zero health. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (!ForgeHooks.onLivingAttack(this, source, amount)) return false;
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount > 0) {
            int armor = m_21230_();
            if (armor > 0 && !source.bypassesInvulnerability())
                amount *= 1.0F - Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / 2.0F)) / 25.0F;
            amount = ForgeHooks.onLivingDamage(this, source, amount);
            if (amount != 0) m_21153_(health - amount);
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** die: unless the Forge death event cancels, the entity is dead and leaves the level (players stay in it). */
    public void m_6667_(DamageSource source) {
        if (ForgeHooks.onLivingDeath(this, source) || m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    @Override public void m_6074_() { m_6469_(new DamageSource("genericKill", null, null, true), Float.MAX_VALUE); }

    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; } // setLastHurtByMob
    public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob
    public void m_21335_(Entity e) { lastHurtMob = e instanceof LivingEntity l ? l : null; } // setLastHurtMob

    // ---- attributes
    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); } // getAttribute
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); } // getAttributeValue

    // ---- effects
    public boolean m_7292_(MobEffectInstance inst) { // addEffect
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old != null) return old.m_19558_(inst);
        activeEffects.put(inst.m_19544_(), inst);
        inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
        return true;
    }
    public boolean m_21195_(MobEffect effect) { // removeEffect
        MobEffectInstance old = activeEffects.remove(effect);
        if (old != null) effect.m_6386_(this, attributes, old.m_19564_());
        return old != null;
    }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects

    // ---- equipment
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slot(hand)); } // getItemInHand
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slot(hand), stack); } // setItemInHand
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }

    // ---- item use
    /** startUsingItem: holds the hand's item for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        f_20936_ = stack.m_41779_();
        usedHand = hand;
    }
    public boolean m_6117_() { return !f_20935_.m_41619_(); } // isUsingItem
    /** completeUsingItem: the item's finishUsingItem result goes back into the hand. */
    protected void m_8095_() {
        ItemStack result = f_20935_.m_41671_(m_9236_(), this);
        if (result != f_20935_) m_21008_(usedHand, result);
        m_5810_();
    }
    /** releaseUsingItem: lets go early; the item's releaseUsing gets the ticks left. */
    public void m_21253_() {
        if (m_6117_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; f_20936_ = 0; } // stopUsingItem

    // ---- looking
    public float m_6080_() { return f_20885_; } // getYHeadRot
    public void m_5616_(float v) { f_20885_ = v; } // setYHeadRot
    public void m_5618_(float v) { f_20883_ = v; } // setYBodyRot
    /** hasLineOfSight: same level, within 128 blocks, and no colliding block between the eyes. */
    public boolean m_142582_(Entity e) {
        if (e.m_9236_() != m_9236_() || e.m_146892_().m_82557_(m_146892_()) > 128.0 * 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(m_146892_(), e.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }
}
