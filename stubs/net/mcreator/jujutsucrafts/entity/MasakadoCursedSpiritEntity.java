// Stand-in for the host add-on jujutsucrafts' MasakadoCursedSpiritEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.MasakadoPhase1TickProcedure;
import net.mcreator.jujutsucrafts.procedures.MasakadoPhase2Procedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Taira no Masakado, cursed spirit.
public class MasakadoCursedSpiritEntity extends Monster {
	public MasakadoCursedSpiritEntity(EntityType<? extends MasakadoCursedSpiritEntity> type, Level level) {
		super(type, level);
	}

	// tick: first phase, below half health the second
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_21223_() > this.m_21233_() * 0.5F)
			MasakadoPhase1TickProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		else
			MasakadoPhase2Procedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
