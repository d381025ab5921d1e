// Stand-in for Forge's PacketDistributor: where a message goes.
package net.minecraftforge.network;

public enum PacketDistributor {
    /**
     * Only SERVER exists here; Forge also has targets such as PLAYER and ALL.
     */
    SERVER;

    /** The target that takes no argument: for SERVER, the server this client plays on. */
    public PacketDistributor noArg() {
        return this;
    }
}
