// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.core.object.PlayState (what an animation predicate answers).
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
