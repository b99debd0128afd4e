/*
 * Parses a vanilla-style particle command for the large slash particle and, instead of running it,
 * sends the burst straight to the command source's server player. parse checks the exact token
 * layout and numbers, then send clamps the count and hands everything to the level's per-player
 * particle send. It returns 1 when that send reports success, and 0 for bad text, a non-player
 * source or a failed send.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class SukunaLargeSlashParticleSender {

	private static final int LARGE_SLASH_PARTICLES = 64;

	private SukunaLargeSlashParticleSender() {
	}

	public static int send(CommandSourceStack source, String command) {
		var parsed = parse(command);
		if (parsed == null) {
			return 0;
		}

		if (!(source.m_81373_() instanceof ServerPlayer viewer)) {
			return 0;
		}

		// The count is parsed as a long and clamped to 0..64 before narrowing to int; for example
		// -5 becomes 0 and 200 becomes 64.
		int count = (int) Math.min(Math.max(parsed.originalCount, 0L), LARGE_SLASH_PARTICLES);
		var particle = JujutsucraftModParticleTypes.PARTICLE_SLASH_LARGE.get();
		var world = viewer.m_284548_();

		// Sends the capped particle burst to the command's player only, with long-distance rendering forced.
		boolean sent = world.m_8624_(viewer, particle, true, parsed.x, parsed.y,
				parsed.z, count, parsed.spreadX, parsed.spreadY, parsed.spreadZ, parsed.speed);
		return sent ? 1 : 0;
	}

	private static ParsedParticleCommand parse(String command) {
		String[] tokens = command.trim().split("\\s+");
		// Exactly 11 tokens are accepted: the particle id, x y z, three spreads, speed, count and
		// the mode "normal". Any other shape gives null, so send returns 0.
		if (tokens.length != 11 || !"particle".equals(tokens[0])
				|| !"jujutsucraft:particle_slash_large".equals(tokens[1])
				|| !"normal".equals(tokens[10])) {
			return null;
		}

		try {
			return new ParsedParticleCommand(Double.parseDouble(tokens[2]), Double.parseDouble(tokens[3]),
					Double.parseDouble(tokens[4]), Double.parseDouble(tokens[5]), Double.parseDouble(tokens[6]),
					Double.parseDouble(tokens[7]), Double.parseDouble(tokens[8]), Long.parseLong(tokens[9]));
		} catch (NumberFormatException ignored) {
			return null;
		}
	}

	private record ParsedParticleCommand(double x, double y, double z, double spreadX,
			double spreadY, double spreadZ, double speed, long originalCount) {
	}
}
