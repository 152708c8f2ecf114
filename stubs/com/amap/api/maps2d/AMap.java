// Stand-in for the AMap 2D map SDK: the map behind a MapView. It holds the camera, the markers,
// the listeners and the location source; MapView turns taps, long presses and drags into the
// listeners' calls.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    Location myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            activate();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate();
            } else {
                locationSource.deactivate();
            }
        }
    }

    private void activate() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    myLocation = location;
                    mapView.invalidate();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.showInfoWindow(null);
        mapView.invalidate();
    }

    /** For the overlay stand-in (its removeFromMap): takes one marker off the map. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    /**
     * For the overlay stand-in (its zoomToSpan): centres the camera on the given point at the
     * largest zoom level at which the given span of degrees fits the view.
     */
    public void showRegion(LatLng centre, double spanDegrees) {
        float zoom = mapView.zoomToFit(spanDegrees);
        setCamera(new CameraPosition(centre, zoom, camera.tilt, camera.bearing), true);
    }

    /**
     * Returns every marker added to the map, unlike AMap, which returns only the markers inside
     * the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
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
            cameraChangeListener.onCameraChange(position);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(position);
            }
        }
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        mapView.showInfoWindow(view);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        // Hides whichever info window is showing, whatever marker is passed; AMap hides that
        // marker's own window.
        mapView.showInfoWindow(null);
    }

    void tap(LatLng latLng, Marker marker) {
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                showInfoWindow(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    void longPress(LatLng latLng) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(latLng);
        }
    }
}
