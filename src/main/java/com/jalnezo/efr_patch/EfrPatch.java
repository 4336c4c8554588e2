/*
 * Replaces the weapon capability preset stored under the "cdmoveset:s_tachi" key with the
 * S_TACHI_FIXED builder function defined here. The constructor only subscribes
 * onWeaponCapabilityRegistry to the mod event bus, and the preset map is changed only when that
 * event is posted. The preset picks its combo, innate skill and motion animations by style, and
 * the style is chosen each time from the category of the item in the off hand: an S_TACHI there
 * selects TWO_HAND, anything else ONE_HAND. The builder function ignores its Item argument, so
 * every item mapped to this preset gets the same setup.
 */
package com.jalnezo.efr_patch;

import com.mojang.logging.LogUtils;

import java.util.function.Function;

import net.corruptdog.cdm.gameasset.CDSkills;
import net.corruptdog.cdm.gameasset.CorruptAnimations;
import net.corruptdog.cdm.world.CorruptWeaponCategories;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

@Mod("efr_patch")
public class EfrPatch {
    /**
     * Also used as the namespace in log prefixes, but the preset key in onWeaponCapabilityRegistry
     * uses the "cdmoveset" namespace, not this one.
     */
    public static final String MODID = "efr_patch";

    private static final Logger LOGGER = LogUtils.getLogger();

    // S_TACHI preset that switches to the two-hand style when another S_TACHI is held in the off hand
    public static final Function<Item, CapabilityItem.Builder> S_TACHI_FIXED = (item) -> WeaponCapability.builder()
            .category(CorruptWeaponCategories.S_TACHI)
            .styleProvider(playerpatch -> playerpatch.getHoldingItemCapability(InteractionHand.OFF_HAND).getWeaponCategory() == CorruptWeaponCategories.S_TACHI ? CapabilityItem.Styles.TWO_HAND : CapabilityItem.Styles.ONE_HAND)
            .collider(ColliderPreset.TACHI)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .canBePlacedOffhand(true)
            .weaponCombinationPredicator(
                    entitypatch -> EpicFightCapabilities.getItemStackCapability(entitypatch.getOriginal().m_21206_()).getWeaponCategory() == CorruptWeaponCategories.S_TACHI
            )
            .newStyleCombo(CapabilityItem.Styles.ONE_HAND,
                    CorruptAnimations.LONGSWORD_OLD_AUTO1, CorruptAnimations.LONGSWORD_OLD_AUTO2, CorruptAnimations.LONGSWORD_OLD_AUTO3,
                    CorruptAnimations.LONGSWORD_OLD_AUTO4, CorruptAnimations.LONGSWORD_OLD_DASH, CorruptAnimations.LONGSWORD_OLD_AIRSLASH)
            .newStyleCombo(CapabilityItem.Styles.TWO_HAND,
                    CorruptAnimations.DUAL_TACHI_AUTO1, CorruptAnimations.DUAL_TACHI_AUTO2, CorruptAnimations.DUAL_TACHI_AUTO3,
                    CorruptAnimations.DUAL_TACHI_AUTO4, CorruptAnimations.LONGSWORD_OLD_DASH, CorruptAnimations.LONGSWORD_OLD_AIRSLASH)
            .newStyleCombo(CapabilityItem.Styles.MOUNT, Animations.SWORD_MOUNT_ATTACK)
            .innateSkill(CapabilityItem.Styles.ONE_HAND, (itemstack) -> CDSkills.LETHAL_SLICING)
            .innateSkill(CapabilityItem.Styles.TWO_HAND, (itemstack) -> CDSkills.KATANASPSKILL)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.IDLE, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.KNEEL, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.WALK, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.CHASE, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.RUN, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.SNEAK, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.SWIM, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.FLOAT, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.FALL, Animations.BIPED_HOLD_TACHI)
            .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.BLOCK, CorruptAnimations.TACHI_GUARD)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.IDLE, CorruptAnimations.DUAL_GREATSWORD_IDLE)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.KNEEL, Animations.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.WALK, CorruptAnimations.WALK_KATANA)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.CHASE, CorruptAnimations.WALK_KATANA)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.RUN, Animations.BIPED_RUN_DUAL)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.FALL, Animations.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.BLOCK, Animations.SWORD_DUAL_GUARD);

    /**
     * Forge passes the loading context in; the constructor does no other setup, so all of the
     * mod's effect on presets comes through the listener added here.
     */
    public EfrPatch(FMLJavaModLoadingContext context) {
        LOGGER.info("[efr_patch] Loaded \u2014 BasicAttack null causalAnimation guard active.");

        IEventBus bus = context.getModEventBus();

        // addListener infers the event type from the method's single parameter, so
        // onWeaponCapabilityRegistry must keep taking exactly WeaponCapabilityPresetRegistryEvent
        // or it will not be called.
        bus.addListener(EfrPatch::onWeaponCapabilityRegistry);
    }

    /**
     * Runs when the preset registry event is posted on the mod bus; each call writes the same key
     * again, so repeated posts leave a single entry.
     */
    private static void onWeaponCapabilityRegistry(WeaponCapabilityPresetRegistryEvent event) {
        // The key must match the one the other mod registers its own preset under; put stores
        // S_TACHI_FIXED for it, so if an entry with that key is already present it is replaced,
        // but an entry added after this listener runs would take its place again.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("cdmoveset", "s_tachi"), S_TACHI_FIXED);
        LOGGER.info("[efr_patch] S_TACHI capability overridden with dual-wield support.");
    }
}
