/*
 * Hit-tests a touch point against a crop rectangle given as left, top, right and bottom, and
 * measures how far the touch is from the part it grabbed. findSelector tries corners first, then
 * sides, then the interior. computeOffset then gives the vector a caller adds to later touch
 * points, so the grabbed part follows the finger without jumping to it.
 */
package com.lzy.imagepicker.util.crop.selector;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.lzy.imagepicker.util.crop.handle.CropWindowEdgeSelector;

public class EdgeSelectorHelper {


    public static CropWindowEdgeSelector findSelector(float x, float y, float l, float t, float r, float b, float threshold) {
        CropWindowEdgeSelector selector = null;
        // Corners are compared by straight-line distance with strict less-than, so on a tie the
        // corner tested first keeps the win, top-left before the others.
        float minDistance = Float.POSITIVE_INFINITY;
        float d = distance(x, y, l, t);
        if (d < minDistance) {
            minDistance = d;
            selector = CropWindowEdgeSelector.TOP_LEFT;
        }
        d = distance(x, y, r, t);
        if (d < minDistance) {
            minDistance = d;
            selector = CropWindowEdgeSelector.TOP_RIGHT;
        }
        d = distance(x, y, l, b);
        if (d < minDistance) {
            minDistance = d;
            selector = CropWindowEdgeSelector.BOTTOM_LEFT;
        }
        d = distance(x, y, r, b);
        if (d < minDistance) {
            minDistance = d;
            selector = CropWindowEdgeSelector.BOTTOM_RIGHT;
        }
        // Example: l=0, t=0, r=100, b=100, threshold 24 and touch (50,10): the nearest corner is
        // about 51 away, so no corner is chosen; the top test then passes, since 0<50<100 and
        // |10-0|=10.
        if (minDistance <= threshold) {
            return selector;
        }

        // Sides are tried top, bottom, left, right, so in a window shorter than twice the
        // threshold a touch near both horizontal sides picks TOP.
        if (isNearHorizontalEdge(x, y, l, r, t, threshold)) {
            return CropWindowEdgeSelector.TOP;
        }
        if (isNearHorizontalEdge(x, y, l, r, b, threshold)) {
            return CropWindowEdgeSelector.BOTTOM;
        }

        if (isNearVerticalEdge(x, y, l, t, b, threshold)) {
            return CropWindowEdgeSelector.LEFT;
        }
        if (isNearVerticalEdge(x, y, r, t, b, threshold)) {
            return CropWindowEdgeSelector.RIGHT;
        }

        // A touch inside the window but farther than the threshold from every side drags the whole
        // window; a touch outside all zones gives null.
        if (isInsideRect(x, y, l, t, r, b)) {
            return CropWindowEdgeSelector.CENTER;
        }

        return null;
    }

    /**
     * Each offset is the handle position minus the touch, and a side handle leaves the other axis
     * at zero. Example: left edge at 10 and touch x 14 give -4, so a later touch at 30 maps to 26.
     */
    public static void computeOffset(@NonNull CropWindowEdgeSelector selector, float x, float y, float l, float t, float r, float b,@NonNull PointF result) {
        float x_offset = 0;
        float y_offset = 0;
        switch (selector) {
            case TOP_LEFT:
                x_offset = l - x;
                y_offset = t - y;
                break;
            case TOP_RIGHT:
                x_offset = r - x;
                y_offset = t - y;
                break;
            case BOTTOM_LEFT:
                x_offset = l - x;
                y_offset = b - y;
                break;
            case BOTTOM_RIGHT:
                x_offset = r - x;
                y_offset = b - y;
                break;
            case LEFT:
                x_offset = l - x;
                y_offset = 0;
                break;
            case TOP:
                x_offset = 0;
                y_offset = t - y;
                break;
            case RIGHT:
                x_offset = r - x;
                y_offset = 0;
                break;
            case BOTTOM:
                x_offset = 0;
                y_offset = b - y;
                break;
            case CENTER:
                // For CENTER the offset points to the window's midpoint, so the point handed on
                // stays the center while the finger keeps its grip anywhere inside.
                x_offset = (r + l) / 2 - x;
                y_offset = (t + b) / 2 - y;
        }

        result.x = x_offset;
        result.y = y_offset;
    }

    /**
     * Strict bounds on x leave out the corner columns, while the distance to the side line counts
     * up to and including the threshold.
     */
    private static boolean isNearHorizontalEdge(float x, float y, float l, float r, float center, float threshold) {
        return x > l && x < r && Math.abs(y - center) <= threshold;
    }

    private static boolean isNearVerticalEdge(float x, float y, float center, float t, float b, float threshold) {
        return Math.abs(x - center) <= threshold && y > t && y < b;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static boolean isInsideRect(float x, float y, float l, float t, float r, float b) {
        return x >= l && x <= r && y >= t && y <= b;
    }

}
