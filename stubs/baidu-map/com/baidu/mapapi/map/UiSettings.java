// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: the map's gestures.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean overlookingGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
