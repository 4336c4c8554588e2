/*
 * Intercepts the client's skill cast request when the container holds an SStep and sends a request
 * of its own. It checks canUse first and returns the event unsent if that fails. Otherwise it
 * turns the current movement input into a direction index from 0 to 3, writes that index and the
 * executor's yaw into a new CPSkillRequest, and queues it on the control engine. Setting the
 * return value cancels the original method; for any other skill the callback returns without doing
 * so, and the original runs unchanged.
 */
package com.jalnezo.efr_patch.mixin;

import net.corruptdog.cdm.skill.Dodge.SStep;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.util.Mth;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.client.events.engine.ControlEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.entity.eventlistener.SkillCastEvent;

@Mixin(value = SkillContainer.class, remap = false)
public class SkillContainerClientMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger("SkillContainerClientMixin");

    /**
     * Forge strips this method outside the client build, which keeps the client-only types it uses
     * off the dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    @Inject(
            method = "sendCastRequest(Lyesman/epicfight/client/world/capabilites/entitypatch/player/LocalPlayerPatch;Lyesman/epicfight/client/events/engine/ControlEngine;)Lyesman/epicfight/world/entity/eventlistener/SkillCastEvent;",
            at = @At("HEAD"),
            remap = false,
            cancellable = true
    )
    private void fixSStepPacket(LocalPlayerPatch executor, ControlEngine controlEngine, CallbackInfoReturnable<SkillCastEvent> cir) {
        LOGGER.info("fixSStepPacket called");
        // Only SStep is handled; for every other skill the callback returns without a value, so
        // the normal cast path runs.
        if (((SkillContainer)(Object)this).getSkill() instanceof SStep) {
            LOGGER.info("SStep detected on client");
            SkillContainer container = (SkillContainer)(Object)this;
            // The event is created here so it can be returned whether or not the request is sent.
            SkillCastEvent event = new SkillCastEvent(executor, container, null);
            if (!container.canUse(executor, event)) {
                // Setting the return value cancels the original, so a refused cast sends no packet
                // at all.
                cir.setReturnValue(event);
                return;
            }

            // Derive the dodge direction from the current movement input
            Input input = Minecraft.m_91087_().f_91074_.f_108618_;
            float sneakingSpeed = Mth.m_14036_(0.3F + EnchantmentHelper.m_220302_(Minecraft.m_91087_().f_91074_), 0.0F, 1.0F);
            input.m_214106_(false, sneakingSpeed);
            // Each axis comes from the sign of a single float, so at most one of forward and
            // backward is non-zero and vertical is -1, 0 or 1; the same holds for horizontal.
            int forward  = input.f_108567_ > 0.0F ? 1 : 0;
            int backward = input.f_108567_ < 0.0F ? -1 : 0;
            int left     = input.f_108566_ > 0.0F ? 1 : 0;
            int right    = input.f_108566_ < 0.0F ? -1 : 0;
            int vertical = forward + backward;
            int horizontal = left + right;

            int direction;
            // Vertical input wins over horizontal: with f_108567_ = -1 and f_108566_ = 1, vertical
            // is -1 and direction is 1; with only f_108566_ = -1 it is 3; with no input, 0.
            if (vertical == 0 && horizontal == 0) direction = 0;
            else if (vertical == 0) direction = horizontal >= 0 ? 2 : 3;
            else direction = vertical >= 0 ? 0 : 1;

            // Sent so the server can set the model rotation to match the client's facing when the
            // dodge starts.
            float yaw = executor.getYRot();

            LOGGER.info("animation: {}, yaw: {}", direction, yaw);

            // This is the one-argument constructor, so the request starts with its own buffer,
            // which the request mixin logs.
            CPSkillRequest packet = new CPSkillRequest(container.getSlot());
            // The int and then the float give an 8-byte payload that the server mixin reads back
            // in the same order.
            packet.getBuffer().writeInt(direction);
            packet.getBuffer().writeFloat(yaw);
            // The packet is handed to the control engine's queue instead of being sent directly.
            controlEngine.addPacketToSend(packet);

            // Returning the event here cancels the original sendCastRequest, so SStep sends only
            // the packet built above.
            cir.setReturnValue(event);
        }
    }
}
