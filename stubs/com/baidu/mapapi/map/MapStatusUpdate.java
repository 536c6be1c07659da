// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A move of the map: to a point at a zoom level, or to the centre of bounds at the current zoom. */
public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus current) {
        if (bounds == null) {
            return new MapStatus(target, zoom);
        }
        if (bounds.northeast == null) {
            return current;
        }
        LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        return new MapStatus(centre, current.zoom);
    }
}
