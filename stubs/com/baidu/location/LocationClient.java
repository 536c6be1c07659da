// Stand-in for the Baidu Location SDK, written from the app's calls: reports a location from a setting, no positioning.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one location to its listeners on the main thread after start(), unless stop() comes
 * first. The location is the setting "baidu.location" (a system property,
 * "latitude,longitude,city,address"); without it, LOCATION below, in Guangzhou.
 */
public class LocationClient {
    /** The default setting: Guangzhou, Yuexiu district. */
    public static final String LOCATION = "23.1291,113.2644,广州市,广东省广州市越秀区";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation read() {
        String[] parts = System.getProperty("baidu.location", LOCATION).split(",", 4);
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? parts[2].trim() : "", parts.length > 3 ? parts[3].trim() : "");
    }
}
