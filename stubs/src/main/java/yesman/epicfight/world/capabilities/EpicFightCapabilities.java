// Stand-in for Epic Fight's EpicFightCapabilities: as the host gave them, else no category.
package yesman.epicfight.world.capabilities;

import java.util.*;

import net.minecraft.world.item.*;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class EpicFightCapabilities {
    public static final Map<Item, CapabilityItem> ITEM_CAPABILITIES = new HashMap<>();

    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        return ITEM_CAPABILITIES.getOrDefault(stack.item(), new CapabilityItem.Builder().build());
    }
}
