// Stand-in for Minecraft's EnchantmentHelper: nothing here is enchanted.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;

public class EnchantmentHelper {
    public static float m_220302_(LivingEntity entity) { return 0.0F; }
}
