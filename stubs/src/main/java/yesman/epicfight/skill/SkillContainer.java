// Stand-in for Epic Fight's SkillContainer.
package yesman.epicfight.skill;

import yesman.epicfight.client.events.engine.ControlEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.network.client.CPSkillRequest;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.eventlistener.SkillCastEvent;

public class SkillContainer {
    private final PlayerPatch<?> executor;
    private final SkillSlot slot;
    private final Skill skill;
    private final SkillDataManager dataManager = new SkillDataManager();
    public boolean disabled;

    public SkillContainer(PlayerPatch<?> executor, SkillSlot slot, Skill skill) {
        this.executor = executor;
        this.slot = slot;
        this.skill = skill;
        executor.skillContainers.put(slot, this);
    }

    public PlayerPatch<?> getExecutor() { return executor; }
    public Skill getSkill() { return skill; }
    public SkillSlot getSlot() { return slot; }
    public SkillDataManager getDataManager() { return dataManager; }
    /**
     * Checks only the disabled flag, whereas Epic Fight also asks the skill itself.
     */
    public boolean canUse(PlayerPatch<?> executor, SkillCastEvent event) { return !disabled; }

    public SkillCastEvent sendCastRequest(LocalPlayerPatch executor, ControlEngine controlEngine) {
        SkillCastEvent event = new SkillCastEvent(executor, this, null);
        if (canUse(executor, event)) {
            // The payload stays empty here, whereas Epic Fight has the skill write its arguments.
            controlEngine.addPacketToSend(new CPSkillRequest(slot));
        }
        return event;
    }
}
