// Stand-in for CDM's CDSkillDataKeys.
package net.corruptdog.cdm.skill;

import yesman.epicfight.skill.SkillDataKey;

public class CDSkillDataKeys {
    public static final SkillDataKey<Boolean> DODGE_PLAYED = new SkillDataKey<>(false);
    public static final SkillDataKey<Integer> COUNT = new SkillDataKey<>(0), DIRECTION = new SkillDataKey<>(0), RESET_TIMER = new SkillDataKey<>(0);
}
