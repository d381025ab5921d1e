/*
 * Carries the player's inventory-collect switch from client to server as a single boolean. On
 * arrival it is stored under a fixed key in the sending player's persistent data.
 */
package com.example.chainmining.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InventoryCollectPacket {
    private static final Logger LOGGER = LogManager.getLogger();
    private final boolean isEnabled;

    public InventoryCollectPacket(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public static void encode(InventoryCollectPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.isEnabled);
    }

    public static InventoryCollectPacket decode(FriendlyByteBuf buffer) {
        return new InventoryCollectPacket(buffer.readBoolean());
    }

    /**
     * getSender is null when no server player sent the packet, and then nothing is stored. The
     * packet is still marked handled in both cases.
     */
    public static void handle(InventoryCollectPacket packet, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player != null) {
            context.enqueueWork(() -> {
                // The write is queued with enqueueWork so player data changes on the main game
                // thread. Code that reads the flag must use this exact key.
                player.getPersistentData().putBoolean("inventoryCollectEnabled", packet.isEnabled);
                LOGGER.info("ChainMining: Set inventoryCollectEnabled to {} for player {}", packet.isEnabled, player.getName().getString());
            });
        }
        context.setPacketHandled(true);
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
