// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.search.core;

/** The bus or subway line of a transit step. */
public class VehicleInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
