// Stand-in for Epic Fight's SkillCastEvent.
package yesman.epicfight.world.entity.eventlistener;

public class SkillCastEvent {
    public SkillCastEvent(Object executor, Object container, Object args) {
    }
}
