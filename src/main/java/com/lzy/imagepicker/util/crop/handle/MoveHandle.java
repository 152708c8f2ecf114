/*
 * Moves the whole crop window rather than single edges. It reads the four coordinates from the
 * static Edge constants and shifts them all so the window's center lands on the drag point. It
 * then pulls the window back inside the margin rectangle, one axis at a time. The base is given
 * two null edges, and this override never calls the inherited forwarding.
 */
package com.lzy.imagepicker.util.crop.handle;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.lzy.imagepicker.util.crop.edge.Edge;

class MoveHandle extends EdgeHandle {

    MoveHandle() {
        super(null, null);
    }

    @Override
    void updateEdges(float x, float y,@NonNull RectF margin) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Adjust the crop window to keep its dimensions, but relocate it
        // centered at (x,y).

        float offset_x = x - (l + r) / 2;
        float offset_y = y - (t + b) / 2;
        // Example: with l=10, r=110 and x=80 the center is 60, so offset_x is 20 and both side
        // edges move right by 20.
        Edge.LEFT.offset(offset_x);
        Edge.TOP.offset(offset_y);
        Edge.RIGHT.offset(offset_x);
        Edge.BOTTOM.offset(offset_y);

        // Check if the crop window has breached the margin, and make a
        // correction to keep the crop window's dimensions.

        float previousCoord,offset;

        if (Edge.LEFT.isOutsideMargin(margin)) {
            previousCoord = Edge.LEFT.getCoordinate();
            Edge.LEFT.initCoordinate(margin.left);
            // Right gets the shift that left actually took, read back after initCoordinate, so the
            // window keeps its width; the else means only one side per axis is corrected.
            offset = Edge.LEFT.getCoordinate() - previousCoord;
            Edge.RIGHT.offset(offset);
        } else if (Edge.RIGHT.isOutsideMargin(margin)) {
            previousCoord = Edge.RIGHT.getCoordinate();
            Edge.RIGHT.initCoordinate(margin.right);
            offset = Edge.RIGHT.getCoordinate() - previousCoord;
            Edge.LEFT.offset(offset);
        }

        // The vertical check runs whether or not a horizontal correction happened, so a breach at
        // a corner fixes both axes.
        if (Edge.TOP.isOutsideMargin(margin)) {
            previousCoord = Edge.TOP.getCoordinate();
            Edge.TOP.initCoordinate(margin.top);
            offset = Edge.TOP.getCoordinate() - previousCoord;
            Edge.BOTTOM.offset(offset);
        } else if (Edge.BOTTOM.isOutsideMargin(margin)) {
            previousCoord = Edge.BOTTOM.getCoordinate();
            Edge.BOTTOM.initCoordinate(margin.bottom);
            offset = Edge.BOTTOM.getCoordinate() - previousCoord;
            Edge.TOP.offset(offset);
        }
    }

}
