// Stand-in for the host: GeckoLib 4 software.bernie.geckolib.core.animation.AnimationState (what a predicate is asked with).
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
    private final T animatable;
    private final boolean moving;

    public AnimationState(T animatable, boolean moving) {
        this.animatable = animatable;
        this.moving = moving;
    }
}
