// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    public List<CloudPoiInfo> poiList = new ArrayList<CloudPoiInfo>();
}
