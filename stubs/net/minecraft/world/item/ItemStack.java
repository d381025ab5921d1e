// Stand-in for Minecraft's ItemStack: a count of an item, or a tool with
// its damage and the blocks it is the correct tool for.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);

    private final String item;
    private int count;
    private final int maxDamage;
    private int damage;
    private final List<Block> correctFor;

    public ItemStack(String item, int count) {
        this(item, count, 0, List.of());
    }

    public ItemStack(String item, int maxDamage, Block... correctFor) {
        this(item, 1, maxDamage, List.of(correctFor));
    }

    private ItemStack(String item, int count, int maxDamage, List<Block> correctFor) {
        this.item = item;
        this.count = count;
        this.maxDamage = maxDamage;
        this.correctFor = correctFor;
    }

    public String getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    /** Tools do not stack. */
    public int getMaxStackSize() {
        return maxDamage > 0 ? 1 : 64;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    /** No damage in creative mode; at its maximum the tool breaks and is used up. */
    public void hurtAndBreak(int amount, Entity entity, EquipmentSlot slot) {
        if (maxDamage == 0 || count == 0 || entity instanceof Player player && player.isCreative()) return;
        // Every point lands; the game's hurtAndBreak can skip points through the Unbreaking
        // enchantment, which this stub lacks.
        damage += amount;
        if (damage >= maxDamage) count--;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return correctFor.contains(state.getBlock());
    }
}
