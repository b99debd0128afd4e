// Part of the stand-in host: Mixin service bootstrap of the host's Java agent (names the service; nothing to prepare).
package host.agent;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class HostServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "StandInHost"; }
    @Override public String getServiceClassName() { return HostMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
