// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private boolean crouching;
    private boolean creative;
    private Direction direction = Direction.NORTH;
    private String actionBarText = "";

    public Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setItemInHand(ItemStack item) {
        mainHandItem = item;
    }

    public boolean isCrouching() {
        return crouching;
    }

    /**
     * Here isCrouching follows this flag at once; in the game, crouching is a pose that follows
     * the shift key on a later tick.
     */
    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * Set directly here; in the game, getDirection derives from the entity's yaw.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** Shows the text to the player: on the action bar, or else in the chat. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
        if (actionBar) actionBarText = message.getString();
    }

    public String getActionBarText() {
        return actionBarText;
    }
}
