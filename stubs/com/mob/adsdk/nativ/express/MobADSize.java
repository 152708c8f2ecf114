package com.mob.adsdk.nativ.express;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls. Size of an ad view (-1 match parent, -2 wrap content).
 */
public class MobADSize {

    private final int width;
    private final int height;

    public MobADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
