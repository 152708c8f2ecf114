// Stand-in for the AMap 2D map SDK: AMap under the obfuscated names an older build of the code
// uses (b() is getUiSettings, a(q) setLocationSource, a(boolean) setMyLocationEnabled, a(c),
// a(d), a(f), a(h) and a(k) set the info window adapter and the camera, click, long-click and
// marker-click listeners, a(MarkerOptions) is addMarker, a() clear and c() getMapScreenMarkers).
// It holds the camera, the markers, the listeners and the location source; MapView turns taps,
// long presses and drags into the listeners' calls.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements com.amap.api.maps2d.model.d.Host {

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<com.amap.api.maps2d.model.d> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private c infoWindowAdapter;
    private d cameraChangeListener;
    private f mapClickListener;
    private h mapLongClickListener;
    private k markerClickListener;
    private q locationSource;
    private boolean myLocationEnabled;
    Location myLocation;

    a_2(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings b() {
        return uiSettings;
    }

    public void a(c adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(d listener) {
        cameraChangeListener = listener;
    }

    public void a(f listener) {
        mapClickListener = listener;
    }

    public void a(h listener) {
        mapLongClickListener = listener;
    }

    public void a(k listener) {
        markerClickListener = listener;
    }

    public void a(q source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.a();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            activate();
        }
    }

    public void a(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate();
            } else {
                locationSource.a();
            }
        }
    }

    private void activate() {
        locationSource.a(new r() {
            @Override
            public void a(Location location) {
                if (location != null) {
                    myLocation = location;
                    mapView.invalidate();
                }
            }
        });
    }

    public com.amap.api.maps2d.model.d a(MarkerOptions options) {
        com.amap.api.maps2d.model.d marker = new com.amap.api.maps2d.model.d(options, this);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void a() {
        markers.clear();
        mapView.showInfoWindow(null);
        mapView.invalidate();
    }

    /** For the overlay stand-in (its removeFromMap): takes one marker off the map. */
    public void removeMarker(com.amap.api.maps2d.model.d marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    /**
     * For the overlay stand-in (its zoomToSpan): centres the camera on the given point at the
     * largest zoom level at which the given span of degrees fits the view.
     */
    public void showRegion(LatLng centre, double spanDegrees) {
        float zoom = mapView.zoomToFit(spanDegrees);
        setCamera(new CameraPosition(centre, zoom, camera.d, camera.e), true);
    }

    public List<com.amap.api.maps2d.model.d> c() {
        return new ArrayList<>(markers);
    }

    CameraPosition camera() {
        return camera;
    }

    /** A new camera; finished is false while a drag goes on. */
    void setCamera(CameraPosition position, boolean finished) {
        camera = position;
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.a(position);
            if (finished) {
                cameraChangeListener.b(position);
            }
        }
    }

    @Override
    public void showInfoWindow(com.amap.api.maps2d.model.d marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.a(marker);
            if (view == null) {
                view = infoWindowAdapter.b(marker);
            }
        }
        mapView.showInfoWindow(view);
    }

    @Override
    public void hideInfoWindow(com.amap.api.maps2d.model.d marker) {
        mapView.showInfoWindow(null);
    }

    void tap(LatLng latLng, com.amap.api.maps2d.model.d marker) {
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.c(marker)) {
                showInfoWindow(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.a(latLng);
        }
    }

    void longPress(LatLng latLng) {
        if (mapLongClickListener != null) {
            mapLongClickListener.b(latLng);
        }
    }
}
