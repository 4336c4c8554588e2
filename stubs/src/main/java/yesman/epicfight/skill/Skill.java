// Stand-in for Epic Fight's Skill.
package yesman.epicfight.skill;

import net.minecraft.network.FriendlyByteBuf;

public class Skill {
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
    }
}
