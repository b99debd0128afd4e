// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.player.Player (only the members this mod calls).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: name, inventory (its hands and armor are the equipment), item cooldowns and the messages it was sent. */
public class Player extends LivingEntity {
    /** Host: every message shown to this player (system messages and action bar), oldest first. */
    public final List<Component> messages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    /** tick: the living tick, then the inventory's item ticks and the item cooldowns. */
    @Override public void m_8119_() {
        super.m_8119_();
        inventory.m_36068_();
        cooldowns.m_41518_();
    }

    public Inventory m_150109_() { return inventory; } // getInventory
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean m_5833_() { return false; } // isSpectator
    @Override public float m_20192_() { return 1.62F; }
    @Override public String m_6302_() { return name; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); } // displayClientMessage

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
}
