// Stand-in for Minecraft's KeyMapping: a named key.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    boolean down;
    int clickCount;

    /**
     * The category is dropped here; the real KeyMapping keeps it.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public boolean isDown() {
        return down;
    }

    /** Each press counts one click; this takes one of them. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
