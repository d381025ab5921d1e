/*
 * Reports to the server whether the vein-mining key is held, as one boolean per packet. On arrival
 * the state is stored as a flag in the sender's persistent data, where it stays until the next
 * packet changes it.
 */
package com.example.chainmining.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VeinMiningKeyPacket {
    private static final Logger LOGGER = LogManager.getLogger();
    private final boolean isKeyPressed;

    public VeinMiningKeyPacket(boolean isKeyPressed) {
        this.isKeyPressed = isKeyPressed;
    }

    /**
     * The encoder and decoder must read and write the same single boolean, in the same order, for
     * the value to round-trip.
     */
    public static void encode(VeinMiningKeyPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.isKeyPressed);
    }

    public static VeinMiningKeyPacket decode(FriendlyByteBuf buffer) {
        return new VeinMiningKeyPacket(buffer.readBoolean());
    }

    /**
     * A null sender means there is no server player to update, so the packet is dropped but still
     * marked handled. Otherwise the flag is written on the main thread through enqueueWork.
     */
    public static void handle(VeinMiningKeyPacket packet, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player != null) {
            context.enqueueWork(() -> {
                // Each packet overwrites the previous value, so a release has to be sent as false
                // to clear the stored flag.
                player.getPersistentData().putBoolean("veinMiningKeyPressed", packet.isKeyPressed);
                LOGGER.info("ChainMining: Set veinMiningKeyPressed to {} for player {}", packet.isKeyPressed, player.getName().getString());
            });
        }
        context.setPacketHandled(true);
    }

    public boolean isKeyPressed() {
        return isKeyPressed;
    }
}
