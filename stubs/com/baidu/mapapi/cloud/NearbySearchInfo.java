// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

/** A search of a geo table around "lng,lat" within radius metres, with an optional filter. */
public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public String location;
    public int radius;
    public String filter;
}
