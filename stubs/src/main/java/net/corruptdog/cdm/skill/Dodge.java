// Stand-in for CDM's Dodge.
package net.corruptdog.cdm.skill;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.skill.*;

public class Dodge {
    public static class SStep extends Skill {
        private final AnimationAccessor[][] animations;

        public SStep(AnimationAccessor[][] animations) { this.animations = animations; }

        /**
         * Does nothing here, since Skill's body is empty; CDM's step plays its dodge animation on
         * the server.
         */
        public void executeOnServer(SkillContainer container, FriendlyByteBuf args) { super.executeOnServer(container, args); }
    }
}
