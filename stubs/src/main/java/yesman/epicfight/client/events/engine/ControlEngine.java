// Stand-in for Epic Fight's ControlEngine.
package yesman.epicfight.client.events.engine;

import java.util.*;

public class ControlEngine {
    public final Queue<Object> packetsToSend = new ArrayDeque<>();

    /**
     * Queued only, never sent.
     */
    public void addPacketToSend(Object packet) { packetsToSend.add(packet); }
}
