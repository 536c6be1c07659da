// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.map;

/** A point of interest on the map; the stand-in draws none, so none is ever clicked. */
public class MapPoi {
}
