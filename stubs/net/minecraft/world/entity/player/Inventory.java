// Stand-in for Minecraft's player Inventory: a fixed number of slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** Fills stacks of the same item, then empty slots; false when some of the stack did not fit. */
    public boolean add(ItemStack stack) {
        // Goes slot by slot, so an empty slot ahead of a part-full matching stack fills first,
        // unlike the game's Inventory.
        for (int i = 0; i < slots.length && stack.getCount() > 0; i++) {
            if (slots[i] == null) slots[i] = new ItemStack(stack.getItem(), 0);
            if (slots[i].getItem().equals(stack.getItem())) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slots[i].getCount());
                slots[i].grow(moved);
                stack.grow(-moved);
            }
        }
        return stack.getCount() == 0;
    }

    public int countItem(String item) {
        int count = 0;
        for (ItemStack slot : slots) {
            if (slot != null && slot.getItem().equals(item)) count += slot.getCount();
        }
        return count;
    }
}
