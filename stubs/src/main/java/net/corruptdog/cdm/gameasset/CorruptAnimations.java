// Stand-in for CDM's CorruptAnimations.
package net.corruptdog.cdm.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;

public enum CorruptAnimations implements AnimationAccessor {
    LONGSWORD_OLD_AUTO1, LONGSWORD_OLD_AUTO2, LONGSWORD_OLD_AUTO3, LONGSWORD_OLD_AUTO4, LONGSWORD_OLD_DASH, LONGSWORD_OLD_AIRSLASH,
    DUAL_TACHI_AUTO1, DUAL_TACHI_AUTO2, DUAL_TACHI_AUTO3, DUAL_TACHI_AUTO4, TACHI_GUARD, DUAL_GREATSWORD_IDLE, WALK_KATANA
}
