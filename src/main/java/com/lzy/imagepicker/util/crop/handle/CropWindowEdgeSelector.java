package com.lzy.imagepicker.util.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.lzy.imagepicker.util.crop.edge.Edge;

/**
 * What a touch on the crop window grabs: a corner moves its two edges, a side its one edge, the
 * centre the whole window.
 */
public enum CropWindowEdgeSelector {
    TOP_LEFT(new EdgeHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new EdgeHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new EdgeHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new EdgeHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new EdgeHandle(Edge.LEFT, null)),
    TOP(new EdgeHandle(Edge.TOP, null)),
    RIGHT(new EdgeHandle(Edge.RIGHT, null)),
    BOTTOM(new EdgeHandle(Edge.BOTTOM, null)),
    CENTER(new MoveHandle());

    private final EdgeHandle handle;

    CropWindowEdgeSelector(EdgeHandle handle) {
        this.handle = handle;
    }

    public void updateCropWindow(float x, float y, @NonNull RectF margin) {
        handle.updateEdges(x, y, margin);
    }
}
