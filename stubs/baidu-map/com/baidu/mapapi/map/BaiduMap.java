// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the map of a MapView. The map
// tiles are not rebuilt, so the map keeps its state (status, the user's position) and draws none.
// Moving it reports the change to the status listener as a finished move.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    /** As the SDK's map starts: centred on Beijing until it is moved. */
    private MapStatus mapStatus = new MapStatus.Builder().target(new com.baidu.mapapi.model.LatLng(39.914935, 116.403119)).build();
    private OnMapStatusChangeListener statusListener;
    OnMapTouchListener touchListener;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // a status without a centre keeps the map's centre, as the SDK does
        mapStatus = update.status.target != null ? update.status : new MapStatus(mapStatus.target, update.status.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(mapStatus);
            statusListener.onMapStatusChange(mapStatus);
            statusListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {

        void onTouch(MotionEvent event);
    }
}
