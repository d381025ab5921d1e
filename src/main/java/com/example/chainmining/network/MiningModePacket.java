/*
 * Sends the player's chosen MiningMode to the server. There it is saved as the constant's name
 * string in the sender's persistent data.
 */
package com.example.chainmining.network;

import com.example.chainmining.mining.MiningMode;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MiningModePacket {
    private static final Logger LOGGER = LogManager.getLogger();
    private final MiningMode mode;

    public MiningModePacket(MiningMode mode) {
        this.mode = mode;
    }

    public static void encode(MiningModePacket packet, FriendlyByteBuf buffer) {
        // writeEnum sends the ordinal, so client and server must declare MiningMode's constants in
        // the same order for readEnum to give back the same mode.
        buffer.writeEnum(packet.mode);
    }

    public static MiningModePacket decode(FriendlyByteBuf buffer) {
        return new MiningModePacket(buffer.readEnum(MiningMode.class));
    }

    /**
     * Without a sending player, nothing is stored, but the packet is still marked handled so the
     * channel does not treat it as unprocessed.
     */
    public static void handle(MiningModePacket packet, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player != null) {
            context.enqueueWork(() -> {
                // The mode is saved by name, not ordinal, so reordering the enum does not change
                // values already stored.
                player.getPersistentData().putString("currentMiningMode", packet.mode.name());
                LOGGER.info("ChainMining: Set currentMiningMode to {} for player {}", packet.mode.name(), player.getName().getString());
            });
        }
        context.setPacketHandled(true);
    }

    public MiningMode getMode() {
        return mode;
    }
}
