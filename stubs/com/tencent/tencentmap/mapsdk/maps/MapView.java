// Stand-in for the Tencent map SDK's MapView (its renderer is native code and draws map tiles
// fetched from a server; neither can be had here): a real FrameLayout that draws each marker as
// a dot around the camera centre, pans the camera when dragged, shows the marker info window and
// the zoom buttons. The map itself is TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapView extends FrameLayout {

    private final TencentMap map;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private ZoomControls zoomControls;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new TencentMap(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        markerPaint.setColor(Color.rgb(0xD0, 0x30, 0x30));
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, while the SDK's MapView resumes its map rendering here; onPause
     * below likewise pauses nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
        removeAllViews();
    }

    /** Degrees of longitude per pixel at the camera's zoom (256-pixel tiles, as web maps use). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.getCameraPosition().zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        double scale = degreesPerPixel();
        double cos = Math.max(0.01, Math.cos(Math.toRadians(camera.target.latitude)));
        float radius = 8 * getResources().getDisplayMetrics().density;
        // Each marker is drawn as the same red dot at its position, so the icon, title and snippet
        // from MarkerOptions are ignored, unlike the SDK, which draws the marker's icon.
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + (p.longitude - camera.target.longitude) / scale);
            float y = (float) (getHeight() / 2.0 - (p.latitude - camera.target.latitude) / (scale * cos));
            canvas.drawCircle(x, y, radius, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag is handled, as a pan of the camera; pinch zoom and rotation,
        // which the SDK's map takes by default, do nothing in this stub.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                CameraPosition camera = map.getCameraPosition();
                double scale = degreesPerPixel();
                double cos = Math.max(0.01, Math.cos(Math.toRadians(camera.target.latitude)));
                LatLng target = new LatLng(
                        camera.target.latitude + (event.getY() - lastY) * scale * cos,
                        camera.target.longitude - (event.getX() - lastX) * scale);
                lastX = event.getX();
                lastY = event.getY();
                map.setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing),
                        event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Shows the given info window above the centre, or none for null. */
    void showInfoWindow(View view) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
    }

    void showZoomControls(boolean show) {
        if (show && zoomControls == null) {
            zoomControls = new ZoomControls(getContext());
            zoomControls.setOnZoomInClickListener(v -> zoomBy(1));
            zoomControls.setOnZoomOutClickListener(v -> zoomBy(-1));
            addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        } else if (!show && zoomControls != null) {
            removeView(zoomControls);
            zoomControls = null;
        }
    }

    private void zoomBy(int step) {
        CameraPosition camera = map.getCameraPosition();
        float zoom = Math.max(3, Math.min(20, camera.zoom + step));
        map.setCamera(new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing), true);
    }
}
