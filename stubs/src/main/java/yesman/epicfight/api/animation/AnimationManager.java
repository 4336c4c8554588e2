// Stand-in for Epic Fight's AnimationManager: an AnimationAccessor's toString() is its id.
package yesman.epicfight.api.animation;

public class AnimationManager {
    public interface AnimationAccessor {
    }
}
