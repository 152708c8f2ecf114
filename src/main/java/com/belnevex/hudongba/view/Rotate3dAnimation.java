/*
 * Builds a view animation that turns a view about the Y axis and moves it along Z with a Camera,
 * then shifts the result so the turn happens around a chosen point. The animation framework calls
 * initialize before any frame, then calls applyTransformation once per frame with the interpolated
 * time. Each frame starts from the saved camera state, so frames do not add up.
 */
package com.belnevex.hudongba.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴从 fromDegrees 转到 toDegrees 的 3D 翻转动画，中心为 (centerX, centerY)。
 * reverse 为 true 时视图在转动中由近及远推到 depthZ 深度，否则由远及近。
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    /**
     * Created in initialize, so applyTransformation depends on initialize having run first.
     */
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two angles; with 0 to 90 degrees at time 0.5 the view is turned 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        if (reverse) {
            // With reverse true, depth grows from 0 to depthZ; otherwise it shrinks from depthZ to
            // 0, so the view ends flat at full size.
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // Restores the camera so the next frame's translate and rotate start from the saved state.
        camera.restore();
        // The pre-translate moves the center to the origin before the camera matrix applies, and
        // the post-translate moves it back, so the turn pivots on (centerX, centerY) rather than
        // the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
