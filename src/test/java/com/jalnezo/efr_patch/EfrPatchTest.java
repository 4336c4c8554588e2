/*
 * Asserts through an Example host that the s_tachi style and dual wielding follow the off hand,
 * that a client dodge queues one request holding a direction code and the yaw, and that each
 * server step plays that direction's animation from the chain's next row while updating the dodge
 * data.
 */
package com.jalnezo.efr_patch;

import static net.corruptdog.cdm.skill.CDSkillDataKeys.*;
import static org.junit.jupiter.api.Assertions.*;
import static yesman.epicfight.world.capabilities.item.CapabilityItem.Styles.*;

import net.corruptdog.cdm.gameasset.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

// The mod as Example's host joins it; the mixins only through the classes they target.
class EfrPatchTest {
    /**
     * JUnit Jupiter builds a new instance for each test method, so every test starts with its own
     * host, an empty off hand and unset skill data.
     */
    final Example host = new Example();

    @Test
    void sTachiPresetIsTwoHandedAndDualWieldedWithAnSTachiInTheOffHand() {
        CapabilityItem.Builder sTachi = host.loadSTachi();
        assertEquals(ONE_HAND, sTachi.styleProvider.apply(host.client));
        assertFalse(sTachi.weaponCombinationPredicator.test(host.client));
        // The off-hand item carries the S_TACHI capability that loadSTachi registered, and that is
        // what flips both checks.
        host.player.offHand = new ItemStack(host.sTachiItem);
        assertEquals(TWO_HAND, sTachi.styleProvider.apply(host.client));
        assertTrue(sTachi.weaponCombinationPredicator.test(host.client));
        assertEquals(CorruptAnimations.DUAL_TACHI_AUTO1, sTachi.combos.get(TWO_HAND).get(0));
        assertEquals(CorruptAnimations.LONGSWORD_OLD_AUTO1, sTachi.combos.get(ONE_HAND).get(0));
        // Both functions are applied to a null stack, so these assertions hold only if the
        // functions ignore their argument.
        assertEquals(CDSkills.LETHAL_SLICING, sTachi.innateSkills.get(ONE_HAND).apply(null));
        assertEquals(CDSkills.KATANASPSKILL, sTachi.innateSkills.get(TWO_HAND).apply(null));
    }

    @Test
    void stepCastSendsOneRequestOfDirectionAndYawThatToBytesKeeps() {
        // forward, left, code: none, back, left, right, and diagonals where vertical wins
        for (float[] cast : new float[][] {{0, 0, 0}, {-1, 0, 1}, {0, 1, 2}, {0, -1, 3}, {1, 1, 0}, {-1, -1, 1}}) {
            // Yaw 30 is set on the client model, so a row such as {1, 1, 0} must read back code 0
            // and then 30.0.
            FriendlyByteBuf payload = host.cast(cast[0], cast[1], 30).getBuffer();
            assertEquals((int) cast[2], payload.readInt());
            assertEquals(30, payload.readFloat());
            // cast already polled one request, so an empty queue means no second request was
            // added.
            assertTrue(host.controlEngine.packetsToSend.isEmpty());
        }
        // toBytes leaves the payload to send again; getBuffer rewinds a read
        CPSkillRequest request = host.cast(0, 1, 30);
        FriendlyByteBuf wire = new FriendlyByteBuf();
        CPSkillRequest.toBytes(request, wire);
        CPSkillRequest.toBytes(request, wire);
        // Each write is a 4-byte slot ordinal, a 4-byte work type and the 8-byte payload (int code
        // plus float yaw), so two writes give 2 × 16 = 32.
        assertEquals(32, wire.readableBytes());
        request.getBuffer().readInt();
        // 4 of the payload's 8 bytes were read, so the second getBuffer call must show all 8
        // again.
        assertEquals(8, request.getBuffer().readableBytes());
        host.clientDodge.disabled = true;
        assertNotNull(host.clientDodge.sendCastRequest(host.client, host.controlEngine));
        assertTrue(host.controlEngine.packetsToSend.isEmpty());
        new SkillContainer(host.client, SkillSlots.WEAPON_INNATE, new Skill()).sendCastRequest(host.client, host.controlEngine);
        // A plain Skill in the weapon-innate slot still sends a request, but its payload must be
        // empty.
        assertEquals(0, ((CPSkillRequest) host.controlEngine.packetsToSend.poll()).getBuffer().readableBytes());
    }

    @Test
    void serverStepPlaysTheChainsRowForTheDirectionAndSetsItsData() {
        for (int step = 0; step < 3; step++) {
            // Set before each step, so the assertion at the end of the loop shows that the step
            // clears it.
            host.data.setData(DODGE_PLAYED, true);
            host.serve(host.cast(-1, 0, step));
            // Code 1 is the backward column, so step n plays index 4n + 1 in Step's order; for
            // example, index 5 is STEP2_BACKWARD.
            assertEquals(Example.Step.values()[4 * step + 1], host.server.animationPlaying);
            // COUNT goes 1, 2 and then wraps to 0, while RESET_TIMER is 0 after the first step and
            // 100 after the later ones.
            assertEquals((step + 1) % 3, host.data.getDataValue(COUNT));
            assertEquals(step == 0 ? 0 : 100, host.data.getDataValue(RESET_TIMER));
            assertEquals(1, host.data.getDataValue(DIRECTION));
            assertEquals(step, host.server.getYRot());
            assertFalse(host.data.getDataValue(DODGE_PLAYED));
        }
        host.serve(host.cast(1, 0, 0));
        CPSkillRequest outOfRange = new CPSkillRequest(SkillSlots.DODGE);
        outOfRange.getBuffer().writeInt(4);
        outOfRange.getBuffer().writeFloat(0);
        // The forward cast at COUNT 0 played STEP1_FORWARD and set COUNT to 1, and code 4 lies
        // outside the four columns, so it must change neither.
        host.serve(outOfRange);
        assertEquals(Example.Step.STEP1_FORWARD, host.server.animationPlaying);
        assertEquals(1, host.data.getDataValue(COUNT));
    }
}
