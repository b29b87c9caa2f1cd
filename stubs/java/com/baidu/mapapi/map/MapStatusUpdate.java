package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (not rebuilt): a change to the map's status, a new status, a new
 * centre or a zoom step.
 */
public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final float zoomBy;

    MapStatusUpdate(MapStatus status, LatLng target, float zoomBy) {
        this.status = status;
        this.target = target;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target
                : status != null && status.target != null ? status.target : current.target;
        float zoom = status != null && !Float.isNaN(status.zoom) ? status.zoom : current.zoom;
        return new MapStatus(newTarget, zoom + zoomBy);
    }
}
