// Stand-in for Epic Fight's CapabilityItem: its builder keeps the settings the host reads; the rest only chain.
package yesman.epicfight.world.capabilities.item;

import java.util.*;
import java.util.function.*;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class CapabilityItem {
    private final WeaponCategory weaponCategory;

    protected CapabilityItem(Builder builder) { weaponCategory = builder.category; }

    public WeaponCategory getWeaponCategory() { return weaponCategory; }

    public enum Styles {
        ONE_HAND, TWO_HAND, MOUNT
    }

    public static class Builder {
        public WeaponCategory category;
        public Function<PlayerPatch<?>, Styles> styleProvider;
        public Predicate<PlayerPatch<?>> weaponCombinationPredicator;
        public final Map<Styles, List<AnimationAccessor>> combos = new HashMap<>();
        public final Map<Styles, Function<ItemStack, Skill>> innateSkills = new HashMap<>();
        public final Map<Styles, Map<LivingMotions, AnimationAccessor>> livingMotions = new HashMap<>();

        public Builder category(WeaponCategory category) { this.category = category; return this; }
        public Builder styleProvider(Function<PlayerPatch<?>, Styles> provider) { styleProvider = provider; return this; }
        public Builder collider(ColliderPreset collider) { return this; }
        public Builder hitSound(SoundEvent hitSound) { return this; }
        public Builder canBePlacedOffhand(boolean canBePlacedOffhand) { return this; }
        public Builder weaponCombinationPredicator(Predicate<PlayerPatch<?>> predicator) { weaponCombinationPredicator = predicator; return this; }
        public Builder newStyleCombo(Styles style, AnimationAccessor... combo) { combos.put(style, List.of(combo)); return this; }
        public Builder innateSkill(Styles style, Function<ItemStack, Skill> skill) { innateSkills.put(style, skill); return this; }

        public Builder livingMotionModifier(Styles style, LivingMotions motion, AnimationAccessor animation) {
            livingMotions.computeIfAbsent(style, s -> new HashMap<>()).put(motion, animation);
            return this;
        }

        /**
         * Builds a plain CapabilityItem that holds only the category, whereas Epic Fight's weapon
         * builder returns a WeaponCapability carrying the combos, styles and innate skills.
         */
        public CapabilityItem build() { return new CapabilityItem(this); }
    }
}
