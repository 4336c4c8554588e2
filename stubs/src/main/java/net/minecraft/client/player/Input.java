// Stand-in for Minecraft's Input: the impulses as set; m_214106_ recomputes nothing.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;

    public void m_214106_(boolean sneaking, float sneakingSpeed) {
    }
}
