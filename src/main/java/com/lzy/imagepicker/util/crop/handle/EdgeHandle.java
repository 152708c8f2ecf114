/*
 * Holds up to two crop-window edges and forwards each drag point and margin to the non-null ones,
 * first then second, so one handle can move both edges of a corner together.
 */
package com.lzy.imagepicker.util.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.lzy.imagepicker.util.crop.edge.Edge;

class EdgeHandle {
    private Edge firstEdge;
    private Edge secondEdge;


    EdgeHandle(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
    }


    void updateEdges(float x, float y,@NonNull RectF margin) {
        if (firstEdge != null)
            firstEdge.updateCoordinate(x, y, margin);
        if (secondEdge != null)
            secondEdge.updateCoordinate(x, y, margin);
    }

}
