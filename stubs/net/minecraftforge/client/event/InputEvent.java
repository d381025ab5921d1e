// Stand-in for Forge's InputEvent.
package net.minecraftforge.client.event;

/**
 * Key here carries nothing, unlike Forge's, whose getters give the key, scan code, action and
 * modifiers.
 */
public class InputEvent {
    /** Posted on MinecraftForge.EVENT_BUS when a key is pressed or released. */
    public static class Key extends InputEvent {
    }
}
