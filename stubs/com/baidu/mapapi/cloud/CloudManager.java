// Stand-in for the Baidu Map SDK, written from the app's calls: no map tiles or map services.
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * LBS cloud search against the geo table service of the setting "baidu.lbs.url" (a system
 * property; the backend replacement serves its shops there), asked on a worker thread; the result
 * is reported on the main thread to the listener given to init. A service that can't be reached
 * finds nothing.
 */
public class CloudManager {
    /** The default setting: the backend replacement on this machine. */
    public static final String URL = "http://localhost:8089/geosearch/v3/nearby";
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

    public void destroy() {
        listener = null;
    }

    public boolean nearbySearch(final NearbySearchInfo info) {
        final CloudListener l = listener;
        if (l == null) {
            return false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CloudSearchResult result = search(info);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onGetSearchResult(result, (result.poiList.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                                : SearchResult.ERRORNO.NO_ERROR).ordinal());
                    }
                });
            }
        }).start();
        return true;
    }

    /** The places of the geo table within the radius; the table's other columns go to extras. */
    private static CloudSearchResult search(NearbySearchInfo info) {
        CloudSearchResult result = new CloudSearchResult();
        try {
            String url = System.getProperty("baidu.lbs.url", URL) + "?geotable_id=" + info.geoTableId
                    + "&location=" + URLEncoder.encode(info.location, "UTF-8") + "&radius=" + info.radius
                    + (info.filter == null ? "" : "&filter=" + URLEncoder.encode(info.filter, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray contents = new JSONObject(out.toString("UTF-8")).getJSONArray("contents");
            for (int i = 0; i < contents.length(); i++) {
                JSONObject o = contents.getJSONObject(i);
                CloudPoiInfo poi = new CloudPoiInfo();
                poi.title = o.optString("title");
                poi.address = o.optString("address");
                poi.longitude = o.getJSONArray("location").getDouble(0);
                poi.latitude = o.getJSONArray("location").getDouble(1);
                poi.extras = new HashMap<String, Object>();
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    poi.extras.put(key, o.get(key));
                }
                result.poiList.add(poi);
            }
        } catch (IOException | JSONException e) {
            result.poiList.clear();
        }
        return result;
    }
}
