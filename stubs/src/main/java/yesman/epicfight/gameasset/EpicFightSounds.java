// Stand-in for Epic Fight's EpicFightSounds.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class EpicFightSounds {
    /**
     * Fresh SoundEvent each call.
     */
    public static final Supplier<SoundEvent> BLADE_HIT = () -> new SoundEvent("epicfight:blade_hit");
}
