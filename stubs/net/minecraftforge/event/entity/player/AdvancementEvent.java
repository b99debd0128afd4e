// Stand-in for the host: Forge net.minecraftforge.event.entity.player.AdvancementEvent (and AdvancementEarnEvent, fired once earned).
package net.minecraftforge.event.entity.player;

import net.minecraft.advancements.Advancement;
import net.minecraft.world.entity.player.Player;

public abstract class AdvancementEvent extends PlayerEvent {
    /**
     * Unlike Forge, no getAdvancement is offered, so the advancement is never read.
     */
    private final Advancement advancement;

    protected AdvancementEvent(Player player, Advancement advancement) {
        super(player);
        this.advancement = advancement;
    }

    public static class AdvancementEarnEvent extends AdvancementEvent {
        public AdvancementEarnEvent(Player player, Advancement earned) {
            super(player, earned);
        }
    }
}
