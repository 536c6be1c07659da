// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay draws; the app adds only markers. */
public abstract class OverlayOptions {
    abstract Marker create(BaiduMap map);
}
