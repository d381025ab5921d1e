// Stand-in for Forge's CustomPayloadEvent.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player whose client sent the message; null when none did. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Single player: the server side runs the work at once, on this thread. */
        public void enqueueWork(Runnable work) {
            // Nothing is returned, where Forge's enqueueWork gives a future for the work.
            work.run();
        }

        /** Single player has no connection to answer, so this tells nobody. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
