// Stand-in for CDM's CorruptWeaponCategories.
package net.corruptdog.cdm.world;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public enum CorruptWeaponCategories implements WeaponCategory {
    S_TACHI
}
