// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served here: a change of what the map
// shows.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
