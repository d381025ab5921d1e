// Stand-in for the Minecraft client: its player, its key mappings and its keyboard.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Single player: the client's player is the integrated server's. Null while none is in a world. */
    public ServerPlayer player;

    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The keyboard: pressing or releasing a key code sets its mappings and posts InputEvent.Key. */
    public void keyPress(int keyCode, boolean pressed) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKeyCode() == keyCode) {
                mapping.down = pressed;
                if (pressed) mapping.clickCount++;
            }
        }
        // This InputEvent.Key carries nothing, unlike Forge's, which holds the key, scan code,
        // action and modifiers.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }
}
