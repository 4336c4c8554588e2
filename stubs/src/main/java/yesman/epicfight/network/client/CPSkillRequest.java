// Stand-in for Epic Fight's CPSkillRequest.
package yesman.epicfight.network.client;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.skill.*;

public class CPSkillRequest {
    private final SkillSlot slot;
    private final WorkType workType;
    private FriendlyByteBuf buffer;

    public CPSkillRequest(SkillSlot slot) { this(slot, WorkType.ACTIVATE); }
    public CPSkillRequest(SkillSlot slot, WorkType workType) { this(slot, workType, new FriendlyByteBuf()); }

    public CPSkillRequest(SkillSlot slot, WorkType workType, FriendlyByteBuf buffer) {
        this.slot = slot;
        this.workType = workType;
        this.buffer = buffer;
    }

    public FriendlyByteBuf getBuffer() { return buffer; }

    public static void toBytes(CPSkillRequest msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slot.ordinal());
        buf.writeInt(msg.workType.ordinal());
        buf.writeBytes(msg.buffer);
    }

    public static CPSkillRequest fromBytes(FriendlyByteBuf buf) {
        CPSkillRequest msg = new CPSkillRequest(SkillSlots.values()[buf.readInt()], WorkType.values()[buf.readInt()]);
        msg.buffer.writeBytes(buf);
        return msg;
    }

    public enum WorkType {
        ACTIVATE
    }
}
