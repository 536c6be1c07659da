// Stand-in for the Baidu Location SDK, written from the app's calls: reports a location from a setting, no positioning.
package com.baidu.location;

/** A position fix: coordinates, accuracy radius (m), heading (degrees) and address. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The setting gives an exact position: radius 0. */
    public float getRadius() {
        return 0f;
    }

    /** No compass: heading 0 (north). */
    public float getDirection() {
        return 0f;
    }
}
