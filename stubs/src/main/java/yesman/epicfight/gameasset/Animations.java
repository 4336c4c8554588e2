// Stand-in for Epic Fight's Animations.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;

public enum Animations implements AnimationAccessor {
    SWORD_MOUNT_ATTACK, BIPED_HOLD_TACHI, BIPED_HOLD_DUAL_WEAPON, BIPED_RUN_DUAL, SWORD_DUAL_GUARD
}
