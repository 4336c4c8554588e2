/*
 * Logs the readable size of the request's internal payload buffer after each of the three
 * constructors, and keeps that payload readable across serialization. Before toBytes runs, the
 * buffer's reader index is marked; when toBytes returns, it is reset to that mark, so bytes read
 * while writing the packet out stay readable afterwards. getBuffer also rewinds to the last mark
 * before returning, so every caller sees the payload from its start. For example, with 8 bytes
 * written and a mark at 0, toBytes may read all 8 and the reset restores readableBytes to 8.
 */
package com.jalnezo.efr_patch.mixin;

import java.lang.reflect.Field;

import net.minecraft.network.FriendlyByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.skill.SkillSlot;

/**
 * remap = false because the target class and its members keep the same names at runtime, so no
 * name mapping is applied.
 */
@Mixin(value = CPSkillRequest.class, remap = false)
public class CPSkillRequestMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger("CPSkillRequestMixin");

    /**
     * Bound to the target's own private buffer field, so the instance injections below read the
     * request's payload directly.
     */
    @Shadow
    private FriendlyByteBuf buffer;

    /**
     * Each constructor hook runs at RETURN, after the target has assigned the buffer; an earlier
     * injection point could find the field still null.
     */
    @Inject(method = "<init>(Lyesman/epicfight/skill/SkillSlot;)V", at = @At("RETURN"), remap = false)
    private void logOnInit1(SkillSlot slot, CallbackInfo ci) {
        LOGGER.info("CPSkillRequest created (1), readableBytes: {}", buffer.readableBytes());
    }

    @Inject(method = "<init>(Lyesman/epicfight/skill/SkillSlot;Lyesman/epicfight/network/client/CPSkillRequest$WorkType;)V", at = @At("RETURN"), remap = false)
    private void logOnInit2(SkillSlot slot, CPSkillRequest.WorkType workType, CallbackInfo ci) {
        LOGGER.info("CPSkillRequest created (2), readableBytes: {}", buffer.readableBytes());
    }

    @Inject(method = "<init>(Lyesman/epicfight/skill/SkillSlot;Lyesman/epicfight/network/client/CPSkillRequest$WorkType;Lnet/minecraft/network/FriendlyByteBuf;)V", at = @At("RETURN"), remap = false)
    private void logOnInit3(SkillSlot slot, CPSkillRequest.WorkType workType, FriendlyByteBuf args, CallbackInfo ci) {
        LOGGER.info("CPSkillRequest created (3), readableBytes: {}", buffer.readableBytes());
    }

    // Remember the reader position so serialization does not consume the payload
    @Inject(method = "toBytes(Lyesman/epicfight/network/client/CPSkillRequest;Lnet/minecraft/network/FriendlyByteBuf;)V", at = @At("HEAD"), remap = false)
    private static void markBeforeToBytes(CPSkillRequest msg, FriendlyByteBuf buf, CallbackInfo ci) {
        // A static injector has no access to the shadowed instance field, so the message's buffer
        // is read through reflection instead.
        try {
            // getDeclaredField looks only at the runtime class itself; if msg were a subclass, the
            // lookup would throw, the catch would log it and toBytes would run with no mark set.
            Field field = msg.getClass().getDeclaredField("buffer");
            field.setAccessible(true);
            FriendlyByteBuf buffer = (FriendlyByteBuf) field.get(msg);
            LOGGER.info("markBeforeToBytes readableBytes: {}", buffer.readableBytes());
            // The mark records the current reader index; resetAfterToBytes and resetBeforeGet both
            // return to it, so it must be set before toBytes reads anything.
            buffer.markReaderIndex();
        } catch (Exception e) {
            // Any failure here is only logged; toBytes still runs because this injection does not
            // cancel.
            LOGGER.error("Error marking buffer", e);
        }
    }

    /**
     * Runs when toBytes returns normally, undoing whatever reading serialization did to the
     * request's buffer.
     */
    @Inject(method = "toBytes(Lyesman/epicfight/network/client/CPSkillRequest;Lnet/minecraft/network/FriendlyByteBuf;)V", at = @At("RETURN"), remap = false)
    private static void resetAfterToBytes(CPSkillRequest msg, FriendlyByteBuf buf, CallbackInfo ci) {
        try {
            Field field = msg.getClass().getDeclaredField("buffer");
            field.setAccessible(true);
            FriendlyByteBuf buffer = (FriendlyByteBuf) field.get(msg);
            // Returns to the mark set at HEAD; if no mark was ever set, Netty's marked reader
            // index starts at 0, so this goes back to the beginning.
            buffer.resetReaderIndex();
            LOGGER.info("resetAfterToBytes readableBytes: {}", buffer.readableBytes());
        } catch (Exception e) {
            LOGGER.error("Error resetting buffer", e);
        }
    }

    /**
     * Runs on every getBuffer call, including each call used to write the payload, before the
     * buffer is handed back.
     */
    @Inject(method = "getBuffer()Lnet/minecraft/network/FriendlyByteBuf;",
            at = @At("HEAD"),
            remap = false)
    private void resetBeforeGet(CallbackInfoReturnable<FriendlyByteBuf> cir) {
        // Writes only move the writer index, so rewinding the reader here does not disturb data
        // being appended.
        buffer.resetReaderIndex();
        LOGGER.info("resetBeforeGet readableBytes: {}", buffer.readableBytes());
    }
}
