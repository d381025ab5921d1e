// Stand-in for Forge's ChannelBuilder.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;
    private int version;
    private SimpleChannel.VersionTest clientTest;
    private SimpleChannel.VersionTest serverTest;

    private ChannelBuilder(ResourceLocation name) {
        this.name = name;
    }

    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder(name);
    }

    /** Tests that accept a peer lacking the channel; a test set later replaces them. */
    public ChannelBuilder optional() {
        clientTest = serverTest = (status, version) -> status == SimpleChannel.VersionTest.Status.MISSING;
        return this;
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(SimpleChannel.VersionTest test) {
        clientTest = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(SimpleChannel.VersionTest test) {
        serverTest = test;
        return this;
    }

    /**
     * Only constructs the channel; Forge's builder also registers it in its network registry.
     */
    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name, version, clientTest, serverTest);
    }
}
