/*
 * Plays both sides of a dodge. A LocalPlayerPatch client has a dodge container that queues
 * requests on a ControlEngine, and a separate PlayerPatch server has a dodge container that owns
 * the SkillDataManager the step writes. Both containers share one SStep built over the Step grid,
 * so the animation the server picks reads back as a Step constant. cast feeds movement input and
 * yaw to the client and takes the request it queued; serve passes that request through toBytes and
 * fromBytes to the step on the server.
 */
package com.jalnezo.efr_patch;

import static net.corruptdog.cdm.skill.CDSkillDataKeys.*;

import java.util.Scanner;

import net.corruptdog.cdm.skill.Dodge.SStep;
import net.corruptdog.cdm.world.CorruptWeaponCategories;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.client.events.engine.ControlEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.skill.*;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.*;

// The host's part: loads the mod, then runs each dodge read from standard input (`forward left yaw`), client to server.
public class Example {
    final Item sTachiItem = new Item();
    final LocalPlayer player = new LocalPlayer();
    final LocalPlayerPatch client = new LocalPlayerPatch(player);
    final PlayerPatch<LivingEntity> server = new PlayerPatch<>(new LivingEntity());
    final ControlEngine controlEngine = new ControlEngine();
    final SStep step = new SStep(Step.grid());
    final SkillContainer clientDodge = new SkillContainer(client, SkillSlots.DODGE, step);
    /**
     * The container registers itself in the server patch's map, so serve finds it through
     * getSkill(DODGE) even though only its data manager is kept here.
     */
    final SkillDataManager data = new SkillContainer(server, SkillSlots.DODGE, step).getDataManager();

    // A row for each step of the chain, in it a step for each direction code.
    enum Step implements AnimationAccessor {
        STEP1_FORWARD, STEP1_BACKWARD, STEP1_LEFT, STEP1_RIGHT, STEP2_FORWARD, STEP2_BACKWARD, STEP2_LEFT, STEP2_RIGHT,
        STEP3_FORWARD, STEP3_BACKWARD, STEP3_LEFT, STEP3_RIGHT;

        static AnimationAccessor[][] grid() {
            AnimationAccessor[][] grid = new AnimationAccessor[3][4];
            for (Step animation : values()) {
                // Ordinal 4r + c lands at row r, column c; for example, STEP2_LEFT has ordinal 6
                // and goes to [1][2].
                grid[animation.ordinal() / 4][animation.ordinal() % 4] = animation;
            }
            return grid;
        }
    }

    {
        // Runs after the field initializers, so player is already set; because the Minecraft
        // instance is static, each new host replaces the previous host's player there.
        Minecraft.m_91087_().f_91074_ = player;
    }

    // Loads the mod and posts the preset event over CDM's own s_tachi preset; returns the s_tachi one left.
    CapabilityItem.Builder loadSTachi() {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        // The mod gets this context before the event is posted on its bus, so any listener it adds
        // there sees the entry put below.
        new EfrPatch(context);
        WeaponCapabilityPresetRegistryEvent event = new WeaponCapabilityPresetRegistryEvent();
        ResourceLocation sTachi = ResourceLocation.fromNamespaceAndPath("cdmoveset", "s_tachi");
        event.getTypeEntry().put(sTachi, item -> WeaponCapability.builder().category(CorruptWeaponCategories.S_TACHI));
        context.getModEventBus().post(event);
        CapabilityItem.Builder builder = event.getTypeEntry().get(sTachi).apply(sTachiItem);
        // Lets any stack of sTachiItem, such as an off hand the tests set, report S_TACHI, while
        // other items get no category.
        EpicFightCapabilities.ITEM_CAPABILITIES.put(sTachiItem, builder.build());
        return builder;
    }

    // Returns the request the client sends, or null.
    CPSkillRequest cast(float forward, float left, float yaw) {
        // The impulses are set directly, with forward in f_108567_ and left in f_108566_, as the
        // argument names say.
        player.f_108618_.f_108567_ = forward;
        player.f_108618_.f_108566_ = left;
        client.setModelYRot(yaw, false);
        clientDodge.sendCastRequest(client, controlEngine);
        // Polling takes the request off the queue and leaves it empty, so callers can see that no
        // second request was added.
        return (CPSkillRequest) controlEngine.packetsToSend.poll();
    }

    void serve(CPSkillRequest request) {
        FriendlyByteBuf wire = new FriendlyByteBuf();
        // Round-trips the request, so the step reads the payload that fromBytes rebuilt rather
        // than the client's buffer.
        CPSkillRequest.toBytes(request, wire);
        step.executeOnServer(server.getSkill(SkillSlots.DODGE), CPSkillRequest.fromBytes(wire).getBuffer());
    }

    public static void main(String[] args) {
        Example host = new Example();
        CapabilityItem.Builder sTachi = host.loadSTachi();
        for (ItemStack offHand : new ItemStack[] {ItemStack.EMPTY, new ItemStack(host.sTachiItem)}) {
            host.player.offHand = offHand;
            System.out.println("s_tachi, " + (offHand == ItemStack.EMPTY ? "empty" : "S_TACHI") + " off hand: "
                    + sTachi.styleProvider.apply(host.client) + ", dual wield " + sTachi.weaponCombinationPredicator.test(host.client));
        }
        // The loop stops at the first token that is not a float, or at the end of input.
        for (Scanner in = new Scanner(System.in); in.hasNextFloat(); ) {
            host.serve(host.cast(in.nextFloat(), in.nextFloat(), in.nextFloat()));
            System.out.println("played " + host.server.animationPlaying + ", DIRECTION " + host.data.getDataValue(DIRECTION) + ", COUNT "
                    + host.data.getDataValue(COUNT) + ", RESET_TIMER " + host.data.getDataValue(RESET_TIMER) + ", model yaw " + host.server.getYRot());
        }
    }
}
