// Stand-in for the Baidu Location SDK, written from the app's calls: reports a location from a setting, no positioning.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
