// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * LBS cloud search without the cloud: each search reports, on the main thread, an empty result
 * with the error RESULT_NOT_FOUND (its ordinal) to the listener given to init.
 */
public class CloudManager {
    private static CloudManager instance;
    private CloudListener listener;

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        final CloudListener l = listener;
        if (l == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetSearchResult(new CloudSearchResult(), SearchResult.ERRORNO.RESULT_NOT_FOUND.ordinal());
            }
        });
        return true;
    }
}
