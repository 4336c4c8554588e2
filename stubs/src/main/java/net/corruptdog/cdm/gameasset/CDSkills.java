// Stand-in for CDM's CDSkills.
package net.corruptdog.cdm.gameasset;

import yesman.epicfight.skill.Skill;

public class CDSkills {
    public static final Skill LETHAL_SLICING = new Skill(), KATANASPSKILL = new Skill();
}
