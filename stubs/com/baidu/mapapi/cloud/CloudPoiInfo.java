// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

import java.util.Map;

/** One place found by an LBS cloud search. */
public class CloudPoiInfo {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public Map<String, Object> extras;
}
