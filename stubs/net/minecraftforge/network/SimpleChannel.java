// Stand-in for Forge's SimpleChannel: messages in the order added, that order being their id. Single player: a
// message sent to the server goes through a buffer to its handler on this thread.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    /** A side's test of its peer's channel: missing, or present with this version. */
    public interface VersionTest {
        boolean accepts(Status status, int version);

        enum Status { MISSING, PRESENT }
    }

    private final ResourceLocation name;
    private final int version;
    private final VersionTest clientTest;
    private final VersionTest serverTest;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    SimpleChannel(ResourceLocation name, int version, VersionTest clientTest, VersionTest serverTest) {
        this.name = name;
        this.version = version;
        this.clientTest = clientTest;
        this.serverTest = serverTest;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type) {
        return new MessageBuilder<>(type);
    }

    /** The handshake: whether this side accepts a peer whose channel has this version, or that has none (null). */
    public boolean accepts(Dist side, Integer peerVersion) {
        return (side == Dist.CLIENT ? clientTest : serverTest).accepts(peerVersion == null ? VersionTest.Status.MISSING
            : VersionTest.Status.PRESENT, peerVersion == null ? -1 : peerVersion);
    }

    /** Writes the message's id and the message, reads them back, and hands the message to its handler. */
    @SuppressWarnings("unchecked")
    public <M> void send(M message, PacketDistributor target) {
        // The target is never read: every message goes to this channel's own handler, whereas
        // Forge sends it over the connection to the side the target names.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        for (int id = 0; id < messages.size(); id++) {
            if (messages.get(id).type == message.getClass()) {
                buffer.writeInt(id);
                ((MessageBuilder<M>) messages.get(id)).encoder.accept(message, buffer);
                MessageBuilder<?> received = messages.get(buffer.readInt());
                received.receive(buffer, new CustomPayloadEvent.Context(Minecraft.getInstance().player));
                return;
            }
        }
        throw new IllegalArgumentException("Channel " + name + " v" + version + " has no message " + message.getClass());
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.add(this);
        }

        private void receive(FriendlyByteBuf buffer, CustomPayloadEvent.Context context) {
            consumer.accept(decoder.apply(buffer), context);
        }
    }
}
