/*
 * Lists the area shapes a player can cycle through. Each carries a translation key for its
 * displayed name and a radius.
 */
package com.example.chainmining.mining;

import net.minecraft.network.chat.Component;

public enum MiningMode {
    /**
     * Only the 3x3 shape uses a radius of 1. The order of the constants matters, since next() and
     * MiningModePacket rely on ordinals.
     */
    MODE_3X3("mode.chainmining.3x3", 1),
    MODE_STAIRCASE_DOWN("mode.chainmining.staircase_down", 0),
    MODE_STAIRCASE_UP("mode.chainmining.staircase_up", 0),
    MODE_CLUSTER("mode.chainmining.cluster", 0);

    private final String translationKey;
    private final int radius;

    MiningMode(String translationKey, int radius) {
        this.translationKey = translationKey;
        this.radius = radius;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public Component getDisplayName() {
        return Component.translatable(translationKey);
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Wraps past the last constant, so MODE_CLUSTER (ordinal 3) gives (3 + 1) % 4 = 0, which is
     * MODE_3X3.
     */
    public MiningMode next() {
        MiningMode[] modes = values();
        return modes[(this.ordinal() + 1) % modes.length];
    }
}
