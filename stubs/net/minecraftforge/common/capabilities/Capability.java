// Stand-in for the host: Forge net.minecraftforge.common.capabilities.Capability (a named key for per-entity data).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
