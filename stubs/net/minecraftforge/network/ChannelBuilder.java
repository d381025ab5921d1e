// Stand-in for Forge's ChannelBuilder.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;
    private boolean optional;
    private int version;
    private SimpleChannel.VersionTest clientTest;
    private SimpleChannel.VersionTest serverTest;

    private ChannelBuilder(ResourceLocation name) {
        this.name = name;
    }

    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder(name);
    }

    /** A peer that lacks the channel is accepted. */
    public ChannelBuilder optional() {
        optional = true;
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

    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name, optional, version, clientTest, serverTest);
    }
}
