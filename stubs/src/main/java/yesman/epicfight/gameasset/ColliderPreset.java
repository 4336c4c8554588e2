// Stand-in for Epic Fight's ColliderPreset.
package yesman.epicfight.gameasset;

public enum ColliderPreset {
    TACHI
}
