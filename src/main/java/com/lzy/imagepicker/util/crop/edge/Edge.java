package com.lzy.imagepicker.util.crop.edge;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * The four edges of the crop window, each holding one coordinate (x for LEFT and RIGHT, y for TOP
 * and BOTTOM). A dragged edge stays inside the margin and keeps the window at least
 * MIN_CROP_LENGTH_PX wide and high.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public void initCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /** Moves the edge to the touch point, limited by the margin and the opposite edge. */
    public void updateCoordinate(float x, float y, @NonNull RectF margin) {
        switch (this) {
            case LEFT:
                coordinate = Math.max(margin.left, Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH_PX));
                break;
            case TOP:
                coordinate = Math.max(margin.top, Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH_PX));
                break;
            case RIGHT:
                coordinate = Math.min(margin.right, Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH_PX));
                break;
            case BOTTOM:
                coordinate = Math.min(margin.bottom, Math.max(y, TOP.coordinate + MIN_CROP_LENGTH_PX));
                break;
        }
    }

    /** Whether the edge lies beyond its side of the margin. */
    public boolean isOutsideMargin(@NonNull RectF margin) {
        switch (this) {
            case LEFT:
                return coordinate < margin.left;
            case TOP:
                return coordinate < margin.top;
            case RIGHT:
                return coordinate > margin.right;
            default:
                return coordinate > margin.bottom;
        }
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }
}
