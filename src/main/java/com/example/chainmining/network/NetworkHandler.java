/*
 * Sets up the mod's single network channel and registers the three client-to-server packet types
 * on it. The send helpers then route each packet to the server. init() must run before any
 * sendToServer call, because until then the channel has no encoders for these classes. Each
 * packet's handler writes into the sender's persistent data.
 */
package com.example.chainmining.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NetworkHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Kept as a string but parsed with Integer.parseInt everywhere it is compared, so it must stay
     * a plain integer or building the channel fails.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server each accept this exact version number, or a peer without this channel as
     * optional() declares, since each test replaces the one that optional() set.
     */
    public static final SimpleChannel INSTANCE = ChannelBuilder
        .named(ResourceLocation.tryBuild("chainmining", "main"))
        .optional() // Connections are allowed when the other side lacks this channel
        .networkProtocolVersion(Integer.parseInt(PROTOCOL_VERSION))
        .clientAcceptedVersions((status, version) -> status == SimpleChannel.VersionTest.Status.MISSING
            || version == Integer.parseInt(PROTOCOL_VERSION))
        .serverAcceptedVersions((status, version) -> status == SimpleChannel.VersionTest.Status.MISSING
            || version == Integer.parseInt(PROTOCOL_VERSION))
        .simpleChannel();

    /**
     * Each messageBuilder call registers a class with its encoder, decoder and handler on
     * INSTANCE. Both sides must register the same classes in the same order so that a received
     * message maps back to the same class.
     */
    public static void init() {
        LOGGER.info("ChainMining: Initializing network handler with protocol version {}", PROTOCOL_VERSION);
        INSTANCE.messageBuilder(VeinMiningKeyPacket.class)
            .encoder(VeinMiningKeyPacket::encode)
            .decoder(VeinMiningKeyPacket::decode)
            .consumerMainThread(VeinMiningKeyPacket::handle)
            .add();
        INSTANCE.messageBuilder(MiningModePacket.class)
            .encoder(MiningModePacket::encode)
            .decoder(MiningModePacket::decode)
            .consumerMainThread(MiningModePacket::handle)
            .add();
        INSTANCE.messageBuilder(InventoryCollectPacket.class)
            .encoder(InventoryCollectPacket::encode)
            .decoder(InventoryCollectPacket::decode)
            .consumerMainThread(InventoryCollectPacket::handle)
            .add();
        LOGGER.info("ChainMining: Network handler initialized successfully");
    }

    /**
     * Each overload differs only in its packet type and log text. PacketDistributor.SERVER.noArg()
     * sends from the client to the server it is connected to.
     */
    public static void sendToServer(VeinMiningKeyPacket packet) {
        LOGGER.debug("ChainMining: Sending VeinMiningKeyPacket to server: {}", packet.isKeyPressed());
        INSTANCE.send(packet, PacketDistributor.SERVER.noArg());
    }

    public static void sendToServer(MiningModePacket packet) {
        LOGGER.debug("ChainMining: Sending MiningModePacket to server: {}", packet.getMode());
        INSTANCE.send(packet, PacketDistributor.SERVER.noArg());
    }

    public static void sendToServer(InventoryCollectPacket packet) {
        LOGGER.debug("ChainMining: Sending InventoryCollectPacket to server: {}", packet.isEnabled());
        INSTANCE.send(packet, PacketDistributor.SERVER.noArg());
    }
}
