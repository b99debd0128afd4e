// Stand-in for the host: Forge EventBus net.minecraftforge.eventbus.api.EventPriority (listeners run HIGHEST first).
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOWEST }
