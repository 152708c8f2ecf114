// Stand-in for MPAndroidChart 3.x's com.github.mikephil.charting.data.Entry (MPAndroidChart is not
// served): one value of a data set, at x.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
