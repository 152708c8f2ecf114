// Stand-in for the AMap 2D map SDK's MapView (it draws map tiles fetched from AMap's server,
// which cannot be had here). A real FrameLayout that draws each marker, and the map's own
// location, as a dot around the camera centre (256-pixel web-map tiles at the camera's zoom),
// turns a tap into a marker or map click, a long press into a long click and a drag into camera
// changes, and shows a marker's info window. The map itself is AMap.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

/**
 * Of the lifecycle calls, only onDestroy does anything here, and it clears the map; in AMap's
 * MapView these calls drive the map's rendering and keep its state.
 */
public class MapView extends FrameLayout {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private View infoWindow;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new AMap(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(toLatLng(e.getX(), e.getY()), markerAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(toLatLng(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                LatLng centre = toLatLng(getWidth() / 2f + dx, getHeight() / 2f + dy);
                CameraPosition camera = map.camera();
                map.setCamera(new CameraPosition(centre, camera.zoom, camera.tilt, camera.bearing),
                        false);
                return true;
            }
        });
    }

    /**
     * Empty, whereas AMap's MapView needs onCreate called before its map shows.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The largest zoom level (3 to 18) at which the given span of degrees fits the view. */
    float zoomToFit(double spanDegrees) {
        int pixels = Math.max(1, Math.min(getWidth(), getHeight()));
        float zoom = 18;
        while (zoom > 3 && spanDegrees > pixels * 360.0 / (256.0 * Math.pow(2, zoom))) {
            zoom--;
        }
        return zoom;
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.camera().zoom));
    }

    private double latitudeScale() {
        return Math.max(0.01, Math.cos(Math.toRadians(map.camera().target.latitude)));
    }

    LatLng toLatLng(float x, float y) {
        LatLng centre = map.camera().target;
        double scale = degreesPerPixel();
        // The projection is flat, and latitude steps shrink by the cosine of the centre's
        // latitude; AMap's tiles are Mercator, so points away from the centre land differently.
        return new LatLng(centre.latitude - (y - getHeight() / 2.0) * scale * latitudeScale(),
                centre.longitude + (x - getWidth() / 2.0) * scale);
    }

    private float[] toScreen(LatLng p) {
        LatLng centre = map.camera().target;
        double scale = degreesPerPixel();
        return new float[]{(float) (getWidth() / 2.0 + (p.longitude - centre.longitude) / scale),
                (float) (getHeight() / 2.0
                        - (p.latitude - centre.latitude) / (scale * latitudeScale()))};
    }

    private float dotRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private Marker markerAt(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] s = toScreen(marker.getPosition());
            if (Math.hypot(s[0] - x, s[1] - y) <= 2 * dotRadius()) {
                return marker;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xD0, 0x30, 0x30));
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                float[] s = toScreen(marker.getPosition());
                // Each marker is a plain dot at its position, and its icon and anchor are ignored;
                // AMap draws the icon at the anchor.
                canvas.drawCircle(s[0], s[1], dotRadius(), paint);
            }
        }
        if (map.myLocation != null) {
            paint.setColor(Color.rgb(0x20, 0x70, 0xE0));
            float[] s = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            canvas.drawCircle(s[0], s[1], dotRadius() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.setCamera(map.camera(), true);
        }
        return handled || super.onTouchEvent(event);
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
}
