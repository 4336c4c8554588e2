/*
 * Takes over the server side of the SStep dodge after its call to the base Skill.executeOnServer,
 * skipping the remainder of the target method. It reads the direction and yaw appended by the
 * client mixin, picks an animation from a two-dimensional table using the skill's stored COUNT and
 * that direction, plays it, and then updates the dodge data. COUNT steps through 0, 1 and 2 on
 * successive dodges and is the row index for the next one. Any exception is logged and the rest of
 * the handler is skipped.
 */
package com.jalnezo.efr_patch.mixin;

import java.lang.reflect.Field;

import net.corruptdog.cdm.skill.CDSkillDataKeys;
import net.corruptdog.cdm.skill.Dodge.SStep;
import net.minecraft.network.FriendlyByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;

@Mixin(value = SStep.class, remap = false)
public class SStepMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger("SStepMixin");

    /**
     * shift AFTER places the callback just after the base executeOnServer call, so the base logic
     * still runs and only the code that follows it in SStep is replaced.
     */
    @Inject(
            method = "executeOnServer(Lyesman/epicfight/skill/SkillContainer;Lnet/minecraft/network/FriendlyByteBuf;)V",
            at = @At(value = "INVOKE", target = "Lyesman/epicfight/skill/Skill;executeOnServer(Lyesman/epicfight/skill/SkillContainer;Lnet/minecraft/network/FriendlyByteBuf;)V", remap = false, shift = At.Shift.AFTER),
            remap = false,
            cancellable = true
    )
    private void fixExecuteOnServer(SkillContainer container, FriendlyByteBuf args, CallbackInfo ci) {
        // cancel only flags the target to return once this callback ends; the code below still
        // runs in full first.
        ci.cancel();

        try {
            // Direction index and yaw as written by the client-side cast request
            int direction = args.readInt();
            // The int must be read before the float, the same order in which the client wrote
            // them; swapping them would read both values from the wrong bytes.
            float yaw = args.readFloat();
            LOGGER.info("Read from args: i={}, yaw={}", direction, yaw);

            // The double cast is the mixin idiom for reaching the target instance; at runtime this
            // object is the SStep.
            SStep self = (SStep)(Object)this;
            // As in the request mixin, the field is looked up on the runtime class only, so a
            // subclass of SStep would make this throw into the catch block.
            Field field = self.getClass().getDeclaredField("animations");
            field.setAccessible(true);
            AnimationManager.AnimationAccessor[][] animations =
                    (AnimationManager.AnimationAccessor[][]) field.get(self);

            // Data is taken from the executor's DODGE slot rather than from the passed container.
            SkillDataManager dataManager = container.getExecutor()
                    .getSkill(SkillSlots.DODGE).getDataManager();
            dataManager.setData(CDSkillDataKeys.DODGE_PLAYED.get(), false);
            // COUNT selects the row of the animation table: 0 for the first dodge in a chain, then
            // 1, then 2.
            int count = dataManager.getDataValue(CDSkillDataKeys.COUNT.get());

            // direction is used as an index without a bounds check; the client only sends 0 to 3.
            // If count or direction is out of range, the access throws, the error is logged and no
            // animation plays, but DODGE_PLAYED has already been set to false.
            LOGGER.info("animations[{}][{}] = {}", count, direction, animations[count][direction]);

            // Plays the chosen animation from its start, with a transition time of 0.
            container.getExecutor().playAnimationSynchronized(animations[count][direction], 0.0F);
            dataManager.setDataSync(CDSkillDataKeys.DIRECTION.get(), direction);
            // Only dodges after the first set RESET_TIMER to 100; on a fresh chain, where COUNT is
            // 0, the timer is left as it is.
            if (count != 0) dataManager.setDataSync(CDSkillDataKeys.RESET_TIMER.get(), 100);
            // Pre-increment before the modulo makes the stored value the next row: 0 becomes 1, 1
            // becomes 2, and 2 becomes 3 % 3 = 0, starting a new chain.
            dataManager.setDataSync(CDSkillDataKeys.COUNT.get(), ++count % 3);
            // Faces the model toward the yaw the client sent, so the dodge plays along the
            // direction it was requested in.
            container.getExecutor().setModelYRot(yaw, true);

        } catch (Exception e) {
            LOGGER.error("Error in fixExecuteOnServer", e);
        }
    }
}
