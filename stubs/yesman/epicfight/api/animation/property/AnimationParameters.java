// Stand-in for the host: Epic Fight yesman.epicfight.api.animation.property.AnimationParameters (up to ten values passed
// along with an animation event).
package yesman.epicfight.api.animation.property;

public record AnimationParameters<A, B, C, D, E, F, G, H, I, J>(A first, B second, C third, D fourth, E fifth, F sixth,
        G seventh, H eighth, I ninth, J tenth) {
}
