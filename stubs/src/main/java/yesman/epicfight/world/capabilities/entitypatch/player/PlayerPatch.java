// Stand-in for Epic Fight's PlayerPatch and the LivingEntityPatch it extends.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.*;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class PlayerPatch<T extends LivingEntity> {
    private final T original;
    public final Map<SkillSlot, SkillContainer> skillContainers = new HashMap<>();
    public AnimationAccessor animationPlaying;
    private float modelYRot;

    public PlayerPatch(T original) { this.original = original; }

    public T getOriginal() { return original; }
    public SkillContainer getSkill(SkillSlot slot) { return skillContainers.get(slot); }
    /**
     * Only records the animation, whereas Epic Fight plays it and syncs it to clients.
     */
    public void playAnimationSynchronized(AnimationAccessor animation, float transitionTime) { animationPlaying = animation; }
    /**
     * sendPacket is ignored here, whereas Epic Fight sends the rotation when it is true.
     */
    public void setModelYRot(float yaw, boolean sendPacket) { modelYRot = yaw; }
    public float getYRot() { return modelYRot; }

    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return EpicFightCapabilities.getItemStackCapability(hand == InteractionHand.MAIN_HAND ? original.mainHand : original.m_21206_());
    }
}
