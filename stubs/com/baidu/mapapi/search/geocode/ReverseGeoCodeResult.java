// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The address at a point; null when not found. */
public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(String address) {
        this.address = address;
        error = ERRORNO.NO_ERROR;
    }

    public String getAddress() {
        return address;
    }
}
